/*
 * Computes an MD5 hex digest of a string's UTF-8 bytes, uppercase unless lowercase is requested.
 */
package cn.com.galvevio.locallog.manager;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 用于生成MD5的工具类
 */
public final class Md5Utils
{
	
	/**
	 * 生成MD5码
	 * @param str
	 * @param lowercase 是否是小写字母
	 * @return
	 */
	public static String md5Hex(String str, Boolean lowercase) { 
		// Null input returns null. If hashing fails, the input itself is returned, because md5 is
		// only reset after the digest succeeds.
		String md5 = str;
		if (str == null) {
			return md5;
		}
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
			md5 ="";
			for (byte b : digest) {
				// Each byte becomes two hex digits, high nibble first; e.g. 0x3F gives "3F", so 16
				// bytes give 32 characters.
				md5 += "" + "0123456789ABCDEF".charAt((b >> 4) & 0x0F) + "0123456789ABCDEF".charAt(b & 0x0F);
			}
			if (lowercase && !TextUtils.isEmpty(md5)) {
				md5 = md5.toLowerCase();
			}
		} 
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return md5; 
	} 		
}
