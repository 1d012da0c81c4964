/*
 * Dialog button handler that runs CommonUtils.shareAppInfo for the main fragment whichever button
 * was pressed, because which is never checked; the stored context must be an AbsBaseActivity.
 */
package cn.com.prirotia.sq.frag;

import android.content.Context;
import android.content.DialogInterface;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.prirotia.sq.utils.CommonUtils;

final class MainFragmentDialogListener implements DialogInterface.OnClickListener {
	final MainFragment fragment;
	final Context context;
	MainFragmentDialogListener(MainFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}
	
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		CommonUtils.shareAppInfo((AbsBaseActivity) context, fragment);
    }
}
