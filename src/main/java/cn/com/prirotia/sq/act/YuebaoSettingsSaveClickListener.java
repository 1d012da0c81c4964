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
		// total. An item with no text (a stored zero left unedited) keeps its stored value. Parse
		// failures are swallowed and the screen always closes.
		try {
			// If either item is null, nothing is stored.
			if (activity.totalMoneyItem != null && activity.earningsItem != null) {
				if (activity.totalMoneyItem.getText() != null) {
					float totalMoney = Float.parseFloat(activity.totalMoneyItem.getText());
					PreferenceUtils.putFloat(activity.getApplicationContext(), activity.totalMoneyItem.getKey(), totalMoney);
				}
				
				if (activity.earningsItem.getText() != null) {
					float earnings = Float.parseFloat(activity.earningsItem.getText());
					PreferenceUtils.putFloat(activity.getApplicationContext(), activity.earningsItem.getKey(), earnings);
				}
			}
		} catch (Exception ignore) {					
		}
		
		activity.finish();
	}
}
