// Stand-in for the Fabric SDK: starts no kit.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	/**
	 * Starts no kit here, while Fabric.with initializes each given kit.
	 */
	public static void with(Context context, Kit... kits) {
	}
}
