/*
 * Handles a click on an entry's account by opening the simple edit screen from the adapter's
 * activity. It passes the account, the entry id and the code 2, where the num listener passes 3.
 */
package cn.com.prirotia.sq.adapter;

import android.view.View;

import cn.com.prirotia.sq.model.RedLucky;
import cn.com.prirotia.sq.utils.ActivityNavigator;

final class RedLuckyAccountClickListener implements View.OnClickListener {
	final YearSettingAdapter adapter;
	final RedLucky lucky;

	RedLuckyAccountClickListener(YearSettingAdapter adapter, RedLucky lucky) {
		this.adapter = adapter;
		this.lucky = lucky;
	}

	@Override
	public final void onClick(View v) {
		ActivityNavigator.startSimpleEdit(adapter.activity,
				lucky.getAccount(), lucky.getId(), 2);
	}
}
