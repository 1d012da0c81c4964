/*
 * Handles a click on an entry's number by opening the simple edit screen from the adapter's
 * activity. It passes the number, the entry id and the code 3.
 */
package cn.com.prirotia.sq.adapter;

import android.view.View;

import cn.com.prirotia.sq.model.RedLucky;
import cn.com.prirotia.sq.utils.ActivityNavigator;

final class RedLuckyNumClickListener implements View.OnClickListener {
	final YearSettingAdapter adapter;
	final RedLucky lucky;

	RedLuckyNumClickListener(YearSettingAdapter adapter, RedLucky lucky) {
		this.adapter = adapter;
		this.lucky = lucky;
	}

	@Override
	public final void onClick(View v) {
		ActivityNavigator.startSimpleEdit(adapter.activity,
				lucky.getNum(), lucky.getId(), 3);
	}
}
