/*
 * Routes clicks on the SimpleEditActivity by view id: back finishes the screen, and save calls the
 * activity's static save.
 */
package cn.com.prirotia.sq.act;

import android.view.View;

import cn.com.prirotia.sq.R;

final class SimpleEditClickListener implements View.OnClickListener {
	final SimpleEditActivity activity;

	SimpleEditClickListener(SimpleEditActivity simpleeditactivity) {
		activity = simpleeditactivity;
	}

	@Override
	public final void onClick(View view) {
		// Clicks on any other id do nothing.
		switch (view.getId()) {
		case R.id.iv_nav_back:
			activity.finish();
			break;
		case R.id.alipay_save:
			SimpleEditActivity.save(activity);
			break;
		}
	}
}
