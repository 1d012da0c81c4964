// Stand-in for the photoselector clipper: the same pick, clipped to a centred square written to the cache dir.
package com.photoselector.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * RESULT_OK with the clipped file's path under "photoPath"; an image that can't be decoded or
 * written, or back, leaves RESULT_CANCELED.
 */
public class PhotoClipActivity extends PhotoSelectorActivity {

	@Override
	protected void onPicked(File image) {
		Bitmap picked = BitmapFactory.decodeFile(image.getAbsolutePath());
		if (picked != null) {
			int side = Math.min(picked.getWidth(), picked.getHeight());
			Bitmap square = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2,
					(picked.getHeight() - side) / 2, side, side);
			File clip = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
			try (FileOutputStream out = new FileOutputStream(clip)) {
				square.compress(Bitmap.CompressFormat.JPEG, 90, out);
				setResult(RESULT_OK, new Intent().putExtra("photoPath", clip.getAbsolutePath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
