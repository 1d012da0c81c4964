/*
 * Loads a whole asset file into memory as a single string.
 */
package cn.com.galvevio.core.util.assets;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetFileReader {

	/** The asset as UTF-8 text, or null when it cannot be read. */
	public static String readText(Context context, String assetName) {
		try {
			InputStream in = context.getAssets().open(assetName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4 KB chunks until read returns -1, so an asset of any size is handled as
			// long as it fits in memory.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The bytes are decoded as UTF-8 whatever the file's real encoding is.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
