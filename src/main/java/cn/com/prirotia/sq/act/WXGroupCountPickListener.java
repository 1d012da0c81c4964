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

	/**
	 * Only row 0 reacts. The stored count must parse as an int.
	 */
	@Override
	public final void onItemClick(int i) {
		if (i == 0) {
			int j = Integer.parseInt(activity.getSharedPreferences("wxgroup", Context.MODE_PRIVATE)
					.getString(
							"count",
							activity.getString(R.string.wxgroup_count_default)));
			// Builds choices "1" to count. For example, count 3 gives {"1","2","3"}, and count 0
			// gives an empty list.
			String as[] = new String[j];
			for (int k = 0; k < j; k++)
				as[k] = String.valueOf(k + 1);

			ActivityNavigator.startWheelItemSetting(activity,
					activity.receiveSettingItems.get(i), as, 7);
		}
	}
}
