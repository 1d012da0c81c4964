/*
 * Turns text into a fixed-length, one-way digest string: the same text always gives the same
 * result, and the text cannot be recovered from it.
 */
package cn.com.galvevio.core.base64;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Base64Helper {

	/**
	 * URL-safe Base64 (no padding, no line breaks) of the SHA-256 digest of the UTF-8 text: always
	 * 43 characters from A-Z a-z 0-9 - _, so any slice of it fits in a file name or a key.
	 */
	public static String encode(String text) {
		try {
			// The text is encoded as UTF-8 before hashing; a null text throws
			// NullPointerException.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
			return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256, so this is not expected to be reached.
			throw new IllegalStateException(e);
		}
	}
}
