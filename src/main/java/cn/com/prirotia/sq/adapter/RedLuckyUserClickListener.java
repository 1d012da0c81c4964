/*
 * Handles a click on an entry's user by opening the contacts screen from the adapter's activity,
 * with the entry's user data and id.
 */
package cn.com.prirotia.sq.adapter;

import android.view.View;

import cn.com.prirotia.sq.model.RedLucky;
import cn.com.prirotia.sq.utils.ActivityNavigator;

final class RedLuckyUserClickListener implements View.OnClickListener {
	final YearSettingAdapter adapter;
	final RedLucky lucky;

	RedLuckyUserClickListener(YearSettingAdapter adapter, RedLucky lucky) {
		this.adapter = adapter;
		this.lucky = lucky;
	}

	@Override
	public final void onClick(View v) {
		ActivityNavigator.startContactsForUser(adapter.activity, lucky.getUserData(), lucky.getId());
	}
}
