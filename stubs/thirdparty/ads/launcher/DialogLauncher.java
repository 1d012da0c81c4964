// Stand-in for the ads dialog launcher: shows nothing.
package thirdparty.ads.launcher;

import android.app.Activity;

public class DialogLauncher {

	public static void showDialog(Activity activity) {
	}
}
