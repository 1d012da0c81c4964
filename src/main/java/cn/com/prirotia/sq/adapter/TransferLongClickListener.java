/*
 * Handles a long press on a transfer row by opening the adapter's dialog for that transfer and
 * consuming the event. With no transfer it returns false so the press falls through.
 */
package cn.com.prirotia.sq.adapter;

import android.view.View;

import cn.com.prirotia.sq.model.WeChatZhuanzhangObj;

final class TransferLongClickListener implements View.OnLongClickListener {
	final WeChatListAdapter adapter;
	final WeChatZhuanzhangObj transfer;

	TransferLongClickListener(WeChatListAdapter adapter, WeChatZhuanzhangObj transfer) {
		this.adapter = adapter;
		this.transfer = transfer;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (transfer != null) {
			adapter.showLongClickDialog(v.getContext(), transfer);
			return true;
		} else {
			return false;
		}
	}
}
