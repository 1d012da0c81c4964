/*
 * Handles a click on one red packet row. It passes the packet to the adapter's receive listener
 * only while the packet is not yet received and a listener is set.
 */
package cn.com.prirotia.sq.adapter;

import android.view.View;

import cn.com.prirotia.sq.model.WeChatHongbaoObj;

final class HongbaoClickListener implements View.OnClickListener {
	final WeChatListAdapter adapter;
	final WeChatHongbaoObj hongbao;

	HongbaoClickListener(WeChatListAdapter adapter, WeChatHongbaoObj hongbao) {
		this.adapter = adapter;
		this.hongbao = hongbao;
	}

	@Override
	public final void onClick(View v) {
		if (!hongbao.isReceived && adapter.receiveClickListener != null) {
			adapter.receiveClickListener.onReceiveClick(hongbao);
		}
	}
}
