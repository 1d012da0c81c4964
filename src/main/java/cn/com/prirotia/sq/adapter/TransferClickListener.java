/*
 * Handles a click on a transfer row. It passes the transfer to the receive listener only if it was
 * sent, is not yet received, and a listener is set.
 */
package cn.com.prirotia.sq.adapter;

import android.view.View;

import cn.com.prirotia.sq.model.WeChatZhuanzhangObj;

final class TransferClickListener implements View.OnClickListener {
	final WeChatListAdapter adapter;
	final WeChatZhuanzhangObj transfer;

	TransferClickListener(WeChatListAdapter adapter, WeChatZhuanzhangObj transfer) {
		this.adapter = adapter;
		this.transfer = transfer;
	}

	@Override
	public final void onClick(View v) {
		if (transfer.isSend && !transfer.isReceived && adapter.receiveClickListener != null) {
			adapter.receiveClickListener.onReceiveClick(transfer);
		}
	}
}
