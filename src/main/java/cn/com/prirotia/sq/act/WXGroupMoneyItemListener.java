/*
 * Handles taps on a receiver row: makes that receiver the activity's currentEntity and shows the
 * receiver menu popup.
 */
package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.widgets.LinearLayoutForListView;
import cn.com.prirotia.sq.menu.WXGroupMenuPop;

final class WXGroupMoneyItemListener implements LinearLayoutForListView.OnItemClickListener {
	final WXGroupHongbaoSettingActivity activity;

	WXGroupMoneyItemListener(
			WXGroupHongbaoSettingActivity wxgrouphongbaosettingactivity) {
		activity = wxgrouphongbaosettingactivity;
	}

	@Override
	public final void onItemClick(int i) {
		activity.currentEntity = activity.receiveEntities
				.get(i);
		// The popup and its WXGroupMenuItemListener are built on first use and reused, so later
		// taps only change currentEntity before showing it.
		if (activity.groupMenuPop == null) {
			activity.groupMenuPop = new WXGroupMenuPop(activity);
			activity.groupMenuPop
					.setItemClickListener(new WXGroupMenuItemListener(this));
		}
		activity.groupMenuPop.show();
	}
}
