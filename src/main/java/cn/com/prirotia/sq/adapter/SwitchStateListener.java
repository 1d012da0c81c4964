/*
 * Handles the switch toggles for one setting row. It updates the switch view and the model flag,
 * stores "1" or "0" under the model's key, and commits the change. It then posts an event on the
 * default EventBus when the row's key is "myself" or "receive_myself". Both directions follow the
 * same steps and differ only in the stored value.
 */
package cn.com.prirotia.sq.adapter;

import android.content.SharedPreferences;

import cn.com.galvevio.view.widgets.SwitchView;
import cn.com.prirotia.sq.event.MyselfSwitchEvent;
import cn.com.prirotia.sq.event.ReceiveMyselfSwitchEvent;
import cn.com.prirotia.sq.model.WXGroupItemModel;

import de.greenrobot.event.EventBus;

final class SwitchStateListener implements SwitchView.OnStateChangedListener {
	final WXGroupAdapter adapter;
	final WXGroupAdapter.WXGroupViewHolder holder;
	final WXGroupItemModel model;
	final SharedPreferences.Editor editor;
	final int position;

	SwitchStateListener(WXGroupAdapter adapter, WXGroupAdapter.WXGroupViewHolder holder, WXGroupItemModel model, SharedPreferences.Editor editor, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.model = model;
		this.editor = editor;
		this.position = position;
	}

	@Override
	public final void toggleToOn() {
		// Setting the switch view here keeps the drawn state matched to the model.
		holder.switchView.toggleSwitch(true);
		model.setSw(true);
		editor.putString(model.getKey(), "1");
		// commit writes the preference synchronously before the events are posted.
		editor.commit();
		// The key is read from the adapter's current list at the saved position, not from the
		// model. The two match only while the list is unchanged since this listener was built.
		if ("myself".equals(adapter.items.get(position).getKey())) {
			EventBus.getDefault().post(new MyselfSwitchEvent());
		}
		if ("receive_myself".equals(adapter.items.get(position).getKey())) {
			EventBus.getDefault().post(new ReceiveMyselfSwitchEvent());
		}

	}

	@Override
	public final void toggleToOff() {
		holder.switchView.toggleSwitch(false);
		model.setSw(false);
		editor.putString(model.getKey(), "0");
		editor.commit();
		if ("myself".equals(adapter.items.get(position).getKey())) {
			EventBus.getDefault().post(new MyselfSwitchEvent());
		}
		if ("receive_myself".equals(adapter.items.get(position).getKey())) {
			EventBus.getDefault().post(new ReceiveMyselfSwitchEvent());
		}

	}
}
