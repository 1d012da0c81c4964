/*
 * Handles taps on the send settings rows of the group packet screen, by row index. Row 0 shows the
 * edit menu popup for the sender; rows 1 to 4 open a time picker, two item editors or a wheel of
 * packet counts, each for the matching entry of sendItems.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.galvevio.view.widgets.LinearLayoutForListView;
import cn.com.prirotia.sq.EditMenuPop;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.utils.ActivityNavigator;
import cn.com.prirotia.sq.utils.SelfUserHelper;

import java.util.ArrayList;

final class WXGroupSettingItemClickListener implements LinearLayoutForListView.OnItemClickListener {
	final WXGroupHongbaoSettingActivity activity;

	WXGroupSettingItemClickListener(
			WXGroupHongbaoSettingActivity wxgrouphongbaosettingactivity) {
		activity = wxgrouphongbaosettingactivity;
	}

	@Override
	public final void onItemClick(int i) {
		if (i == 0) {
			SharedPreferences sharedpreferences = activity
					.getSharedPreferences("wxgroup", Context.MODE_PRIVATE);
			// The edit menu popup is created on first use and reused afterwards.
			if (activity.editMenuPop == null)
				activity.editMenuPop = new EditMenuPop(activity);
			// When the myself preference equals "1", the popup shows only the sender; otherwise it
			// offers the own user and the sender, own user first.
			if ("1".equals(sharedpreferences.getString("myself",
					activity.getString(R.string.wxgroup_myself_default))))
				activity.editMenuPop.showForUser(activity.loadSender());
			else {
				ArrayList<String> ids = new ArrayList<String>();
				ids.add(SelfUserHelper.getSelfUser(activity).getId());
				ids.add(activity.loadSender().getId());
				activity.editMenuPop.showWithNames(ids,
						activity.loadSender());
			}
		}
		// Rows 1 to 4 use request codes 8, 7, 0 and 7; an index above 4 does nothing.
		if (i == 1)
			ActivityNavigator.startTimeItemSetting(activity,
					activity.sendItems.get(i), 8);
		if (i == 2)
			ActivityNavigator.startWXGroupHongbaoItemSetting(activity,
					activity.sendItems.get(i), 7);
		if (i == 3)
			ActivityNavigator.startWXGroupHongbaoItemSetting(activity,
					activity.sendItems.get(i), 0);
		if (i == 4)
			ActivityNavigator.startWheelItemSetting(activity,
					activity.sendItems.get(i),
					activity.hongbaoCounts, 7);
	}
}
