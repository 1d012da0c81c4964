package cn.com.prirotia.sq.act;

import android.view.View;

import cn.com.galvevio.core.util.android.PreferenceUtils;

final class YuebaoSettingsSaveClickListener implements View.OnClickListener {
	
	final YuebaoSettingsActivity activity;
	
	YuebaoSettingsSaveClickListener(YuebaoSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The total is saved before earnings is parsed, so bad earnings text still keeps the new
		// total. Parse failures are swallowed and the screen always closes.
		try {
			// If either item is null, nothing is stored.
			if (activity.totalMoneyItem != null && activity.earningsItem != null) {
				float totalMoney = Float.parseFloat(activity.totalMoneyItem.getText());
				PreferenceUtils.putFloat(activity.getApplicationContext(), activity.totalMoneyItem.getKey(), totalMoney);
				
				float earnings = Float.parseFloat(activity.earningsItem.getText());
				PreferenceUtils.putFloat(activity.getApplicationContext(), activity.earningsItem.getKey(), earnings);
			}
		} catch (Exception ignore) {					
		}
		
		activity.finish();
	}
}
