/*
 * Helpers for image files on disk: reading their EXIF rotation and decoding them.
 */
package cn.com.galvevio.core.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

public final class BitmapUtils {

	/** Clockwise degrees (0, 90, 180 or 270) from the EXIF orientation; 0 if unreadable. */
	public static int getRotationDegree(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Mirrored orientations and a missing tag also give 0.
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** The image file decoded, or null if it cannot be decoded. */
	public static Bitmap loadBitmap(String path) {
		// Decodes at full size with no sampling, so a large photo holds its full pixel count in
		// memory.
		return BitmapFactory.decodeFile(path);
	}
}
