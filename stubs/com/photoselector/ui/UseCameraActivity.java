// Stand-in for the photoselector camera: "takes" a plain grey picture, written as JPEG to getExternalCacheDir()/temp.jpg.
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * RESULT_OK with an empty Intent once the picture is written; RESULT_CANCELED if the write fails.
 */
public class UseCameraActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GRAY);
		try (FileOutputStream out = new FileOutputStream(new File(getExternalCacheDir(), "temp.jpg"))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			setResult(RESULT_OK, new Intent());
		} catch (IOException e) {
			e.printStackTrace();
		}
		finish();
	}
}
