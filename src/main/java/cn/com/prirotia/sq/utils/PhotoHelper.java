/*
 * Keeps one shared helper that lets the user pick a photo from the camera or the album through a
 * popup, then copies that image into the app's private photo directory. showPopup first creates an
 * empty timestamped .jpg there and remembers its path. handleResult, called later from the
 * activity's result callback, copies the chosen source over that path and returns it. Because the
 * path and mode live in the singleton, a second showPopup before the result arrives replaces the
 * target path. The static helpers create the directory, copy files and copy assets.
 */
package cn.com.prirotia.sq.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.core.xutils.LogUtils;
import cn.com.prirotia.sq.popup.PhotoPopupWindow;

import com.photoselector.model.PhotoModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoHelper {

	/**
	 * Created on the first getInstance call; the second check inside the synchronized block stops
	 * two racing threads from each building one.
	 */
	private static PhotoHelper instance;

	public static PhotoHelper getInstance() {
		if (instance == null) {
			synchronized (PhotoHelper.class) {
				if (instance == null) {
					instance = new PhotoHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * State shared between showPopup and handleResult: the popup being shown, the target file the
	 * result is copied into, and the mode handed to the popup.
	 */
	private PhotoPopupWindow photoPopup;
	private String photoPath;
	private int mode;

	public final void showPopup(Activity context, View view, int mode) {
		this.mode = mode;
		// The file name has one-second precision, so two calls within the same second share a name
		// and reuse the existing file.
		photoPath = PhotoHelper.createPhotoFile(context.getApplicationContext());
		photoPopup = null;
		if (photoPopup == null) {
			photoPopup = new PhotoPopupWindow(context, this.mode);
		}
		photoPopup.showAt(view);
	}

	public final void dismissPopup() {
		// Only drops the reference held here; this method does nothing to the popup object itself.
		photoPopup = null;
	}

	/**
	 * Returns null unless the result is RESULT_OK with request code 100 (camera) or 101 (album),
	 * and null when the copy failed. Otherwise it returns the prepared path, which stays an empty
	 * file when no photo was chosen.
	 */
	public final String handleResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String localSave = photoPath;
			switch (requestCode) {
				case 100:// 从相机
					// The camera result carries its source in the "photoPath" extra. copyFile
					// returns quietly when that is empty, so localSave is still returned.
					String fromPath = data.getStringExtra("photoPath");
					try {
						PhotoHelper.copyFile(fromPath, localSave);
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
					return localSave;
				case 101:// 从相册
					Bundle b = data.getExtras();
					// Only the first selected photo is copied, and any others in the list are
					// ignored.
					ArrayList<PhotoModel> list = (ArrayList<PhotoModel>) b.getSerializable("photos");
					if (list != null && !list.isEmpty()) {
						String realPath = list.get(0).getOriginalPath();
						try {
							PhotoHelper.copyFile(realPath, localSave);
						} catch (IOException e) {
							e.printStackTrace();
							return null;
						}
					}
					return localSave;
			}
		}
		return null;
	}

	@SuppressLint("SimpleDateFormat")
	private static String createPhotoFile(Context context) {
		File dir = new File(getPhotoDir(context));
		Date d = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, so the name is IMG_, the date digits, an underscore, the
		// time digits and then .jpg.
		SimpleDateFormat df = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		File file = new File(dir.getAbsolutePath() + "/" + df.format(d) + ".jpg");
		if (!file.exists()) {
			try {
				// A failed create is only logged, and the path is returned anyway.
				LogUtils.log("photo createNewFile:" + file.createNewFile());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.getAbsolutePath();
	}

	public static String getPhotoDir(Context context) {
		// Resolves to <files dir>/photo and creates it on first use; if mkdirs fails, that is only
		// logged.
		String dir = context.getFilesDir().getPath() + "/photo";

		File filePhoto = new File(dir);
		if (!filePhoto.exists()) {
			LogUtils.log("photo mkdirs:" + filePhoto.mkdirs());
		}
		return dir;
	}

	public static void copyFile(String fromPath, String toPath) throws IOException {
		// An empty source or target makes the copy a silent no-op instead of an error.
		if (TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(toPath)) {
			return;
		}
		File fromFile = new File(fromPath);
		// The target is created before the source is opened, so a missing source throws
		// FileNotFoundException after an empty target already exists.
		File toFile = ensureFile(toPath);
		BufferedInputStream fin = null;
		BufferedOutputStream fos = null;
		try {
			fin = new BufferedInputStream(new FileInputStream(fromFile));
			fos = new BufferedOutputStream(new FileOutputStream(toFile));
			// Copies in 5 KB chunks; an existing target is overwritten from the start, not
			// appended to.
			byte[] buf = new byte[5 * 1024];
			int len = 0;
			while ((len = fin.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.flush();
		} finally {
			if (fin != null) {
				fin.close();
			}
			if (fos != null) {
				fos.close();
			}
		}

	}

	/**
	 * Copies an asset byte for byte into destPath and replaces any existing file. Unlike copyFile,
	 * it does not create parent directories first.
	 */
	public static void copyAsset(Context context, String fileName, String destPath) throws IOException {
		InputStream myInput;

		myInput = context.getAssets().open(fileName);

		// Open the destination file as the output stream
		OutputStream myOutput = null;
		try {
			myOutput = new FileOutputStream(destPath);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
		} finally {
			// Close the streams
			myInput.close();
			if (myOutput != null) {
				myOutput.close();
			}
		}

	}

	/**
	 * Creates missing parent directories and an empty file at the path; an IOException from
	 * createNewFile makes it return null.
	 */
	private static File ensureFile(String filePath) {
		File file = new File(filePath);
		try {
			if (!file.getParentFile().isDirectory()) {
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}
}
