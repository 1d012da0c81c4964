/*
 * Click handler for the group packet settings screen, dispatching on view id: regenerate, back,
 * and two rows that open wheel pickers over string-array choices. Each picker gets a
 * WXGroupItemModel naming the wxgroup preferences, a key of under_hint or bottom_info, and the
 * text the row shows now.
 */
package cn.com.prirotia.sq.act;

import android.view.View;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.WXGroupItemModel;
import cn.com.prirotia.sq.utils.ActivityNavigator;

final class WXGroupSettingClickListener implements View.OnClickListener {
	final WXGroupHongbaoSettingActivity activity;

	WXGroupSettingClickListener(
			WXGroupHongbaoSettingActivity wxgrouphongbaosettingactivity) {
		activity = wxgrouphongbaosettingactivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.generated_again:
			// The generating flag keeps a second generation from starting while one is running.
			if (!activity.generating)
				activity.startGenerating();
			break;
		case R.id.iv_nav_back:
			activity.finish();
			break;
		case R.id.under_hint_layout:
			String underHints[] = activity.getResources().getStringArray(
					R.array.wxgroup_under_hint);
			WXGroupItemModel underHintItem = new WXGroupItemModel();
			underHintItem.setShared("wxgroup");
			underHintItem.setKey("under_hint");
			// The picker starts from the row's current text; both pickers use request code 0.
			underHintItem
					.setText(activity.underHintView.getText().toString());
			ActivityNavigator.startWheelItemSetting(activity,
					underHintItem, underHints, 0);
			break;
		case R.id.bottom_info_layout:
			String bottomInfos[] = activity.getResources().getStringArray(
					R.array.wxgroup_bottom_info);
			WXGroupItemModel bottomInfoItem = new WXGroupItemModel();
			bottomInfoItem.setShared("wxgroup");
			bottomInfoItem.setKey("bottom_info");
			bottomInfoItem.setText(activity.bottomInfoView.getText()
					.toString());
			ActivityNavigator.startWheelItemSetting(activity,
					bottomInfoItem, bottomInfos, 0);
			break;
		}
	}
}
