/*
 * Handles taps in the group receive settings list; only the first row reacts, opening a wheel
 * picker whose choices run from 1 to the stored packet count, with request code 7.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;

import cn.com.galvevio.view.widgets.LinearLayoutForListView;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.utils.ActivityNavigator;

final class WXGroupCountPickListener implements LinearLayoutForListView.OnItemClickListener {
	final WXGroupHongbaoSettingActivity activity;

	WXGroupCountPickListener(
			WXGroupHongbaoSettingActivity wxgrouphongbaosettingactivity) {
		activity = wxgrouphongbaosettingactivity;
	}

	@Override
	public final void onItemClick(int position) {
		if (position == 0) {
			// The count comes from the wxgroup preferences or the default string resource; a
			// non-numeric value throws NumberFormatException.
			int count = Integer.parseInt(activity.getSharedPreferences("wxgroup", Context.MODE_PRIVATE)
					.getString(
							"count",
							activity.getString(R.string.wxgroup_count_default)));
			// A count of 3 gives the choices "1", "2", "3"; a count of 0 gives an empty list.
			String choices[] = new String[count];
			for (int k = 0; k < count; k++)
				choices[k] = String.valueOf(k + 1);

			ActivityNavigator.startWheelItemSetting(activity,
					activity.receiveSettingItems.get(position), choices, 7);
		}
	}
}
