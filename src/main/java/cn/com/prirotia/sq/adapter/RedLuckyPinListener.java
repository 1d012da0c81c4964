/*
 * Listens to an entry's switch, sets the entry's pin flag on or off, and redraws the adapter so
 * every row that reads the flag shows the change.
 */
package cn.com.prirotia.sq.adapter;

import cn.com.galvevio.view.widgets.SwitchView;
import cn.com.prirotia.sq.model.RedLucky;

final class RedLuckyPinListener implements SwitchView.OnStateChangedListener {
	final YearSettingAdapter adapter;
	final RedLucky lucky;

	RedLuckyPinListener(YearSettingAdapter adapter, RedLucky lucky) {
		this.adapter = adapter;
		this.lucky = lucky;
	}

	@Override
	public final void toggleToOn() {
		lucky.setPin(true);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void toggleToOff() {
		lucky.setPin(false);
		adapter.notifyDataSetChanged();
	}
}
