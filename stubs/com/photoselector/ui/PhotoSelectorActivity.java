// Stand-in for the photoselector picker: lists the image files of the pictures folder and returns the one tapped.
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.photoselector.model.PhotoModel;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * RESULT_OK with an ArrayList of one PhotoModel under "photos"; back leaves RESULT_CANCELED.
 */
public class PhotoSelectorActivity extends Activity implements AdapterView.OnItemClickListener {

	private File[] images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		images = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isFile() && file.getName().matches("(?i).*\\.(jpe?g|png|gif|bmp|webp)");
			}
		});
		if (images == null) {
			images = new File[0];
		}
		Arrays.sort(images);
		String[] names = new String[images.length];
		for (int i = 0; i < images.length; i++) {
			names[i] = images[i].getName();
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onPicked(images[position]);
	}

	protected void onPicked(File image) {
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		photos.add(new PhotoModel(image.getAbsolutePath()));
		setResult(RESULT_OK, new Intent().putExtra("photos", photos));
		finish();
	}
}
