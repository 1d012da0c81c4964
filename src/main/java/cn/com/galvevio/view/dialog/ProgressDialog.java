/*
 * Subclasses the platform ProgressDialog without adding anything, so callers use this package's
 * type.
 */
package cn.com.galvevio.view.dialog;

import android.content.Context;

/**
 * The platform spinner dialog under the library's name.
 */
public class ProgressDialog extends android.app.ProgressDialog {

	public ProgressDialog(Context context) {
		super(context);
	}
}
