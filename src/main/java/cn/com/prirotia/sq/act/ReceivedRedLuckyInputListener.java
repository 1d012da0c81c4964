/*
 * On click, opens the simple edit screen for a new, empty text item, with request code 4.
 */
package cn.com.prirotia.sq.act;

import android.view.View;

import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.utils.ActivityNavigator;

final class ReceivedRedLuckyInputListener implements View.OnClickListener {
	final ReceivedRedLuckyPersonalActivity activity;

	ReceivedRedLuckyInputListener(
			ReceivedRedLuckyPersonalActivity receivedredluckypersonalactivity) {
		activity = receivedredluckypersonalactivity;
	}

	@Override
	public final void onClick(View view) {
		// Blank starting text with a length range of 0 to 45 characters, so an empty entry is
		// allowed.
		ItemModel model = new ItemModel();
		model.setText("");
		model.setMaxLength(45);
		model.setMinLength(0);
		ActivityNavigator.startSimpleEditWithModel(activity, model, 4);
	}
}
