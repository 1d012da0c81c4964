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
		// While a generation is running, further "generate again" clicks are ignored.
		switch (view.getId()) {
		case R.id.generated_again:
			if (!activity.generating)
				activity.startGenerating();
			break;
		case R.id.iv_nav_back:
			activity.finish();
			break;
		// The wheel editor gets the prefs file "wxgroup" and key "under_hint" so it can store the
		// choice itself. The current label text is the preselected value.
		case R.id.under_hint_layout:
			String as[] = activity.getResources().getStringArray(
					R.array.wxgroup_under_hint);
			WXGroupItemModel wxgroupitemmodel = new WXGroupItemModel();
			wxgroupitemmodel.setShared("wxgroup");
			wxgroupitemmodel.setKey("under_hint");
			wxgroupitemmodel
					.setText(activity.underHintView.getText().toString());
			ActivityNavigator.startWheelItemSetting(activity,
					wxgroupitemmodel, as, 0);
			break;
		// Same flow as the under-hint row, but stored under "bottom_info".
		case R.id.bottom_info_layout:
			String as1[] = activity.getResources().getStringArray(
					R.array.wxgroup_bottom_info);
			WXGroupItemModel wxgroupitemmodel1 = new WXGroupItemModel();
			wxgroupitemmodel1.setShared("wxgroup");
			wxgroupitemmodel1.setKey("bottom_info");
			wxgroupitemmodel1.setText(activity.bottomInfoView.getText()
					.toString());
			ActivityNavigator.startWheelItemSetting(activity,
					wxgroupitemmodel1, as1, 0);
			break;
		}
	}
}
