// Stand-in for the share wrapper: shows the platform board; it cannot post anywhere, so a pick reports "not shared".
package com.umeng.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ShareService {

	private static boolean sharedForTest;
	private static ShareInfoVO lastShown;

	private final Activity activity;
	private ShareCallBack shareCallBack;

	public ShareService(Activity activity) {
		this.activity = activity;
	}

	public void setShareCallBack(ShareCallBack shareCallBack) {
		this.shareCallBack = shareCallBack;
	}

	public void showSharePlantDialog(ShareInfoVO shareInfo) {
		lastShown = shareInfo;
		final SharePlant[] plants = SharePlant.values();
		String[] labels = new String[plants.length];
		for (int i = 0; i < plants.length; i++) {
			labels[i] = plants[i].label;
		}
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (shareCallBack != null) {
							shareCallBack.onComplete(plants[which], sharedForTest);
						}
					}
				}).show();
	}

	/** The content of the last board shown, for tests. */
	public static ShareInfoVO getLastShown() {
		return lastShown;
	}

	/** Test only: makes later picks report "shared". Nothing in the app calls it. */
	public static void reportSharedForTest(boolean shared) {
		sharedForTest = shared;
	}
}
