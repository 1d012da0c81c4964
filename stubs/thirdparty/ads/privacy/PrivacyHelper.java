// Stand-in for the ads privacy helper: does nothing.
package thirdparty.ads.privacy;

import android.app.Activity;

public class PrivacyHelper {

	public static void io(Activity activity) {
	}
}
