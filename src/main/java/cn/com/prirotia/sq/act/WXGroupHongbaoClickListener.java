/*
 * Click handler for WXGroupHongbaoActivity that dispatches on view id: the back button finishes
 * the screen and the scroll root opens the group settings screen.
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.view.View;

import cn.com.prirotia.sq.R;

final class WXGroupHongbaoClickListener implements View.OnClickListener {
	final WXGroupHongbaoActivity activity;

	WXGroupHongbaoClickListener(
			WXGroupHongbaoActivity wxgrouphongbaoactivity) {
		activity = wxgrouphongbaoactivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_nav_back:
			activity.finish();
			break;
		case R.id.wxgroup_scroll_root:
			Intent intent = new Intent();
			intent.setClass(activity, WXGroupHongbaoSettingActivity.class);
			// Request code 1 comes back to this activity's onActivityResult when settings close.
			activity.startActivityForResult(intent, 1);
			break;
		}
	}
}
