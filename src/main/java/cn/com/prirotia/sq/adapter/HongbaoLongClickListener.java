/*
 * Handles a long press on one red packet row by opening the adapter's dialog for that packet and
 * consuming the event. With no packet it returns false so the press falls through.
 */
package cn.com.prirotia.sq.adapter;

import android.view.View;

import cn.com.prirotia.sq.model.WeChatHongbaoObj;

final class HongbaoLongClickListener implements View.OnLongClickListener {
	final WeChatListAdapter adapter;
	final WeChatHongbaoObj hongbao;

	HongbaoLongClickListener(WeChatListAdapter adapter, WeChatHongbaoObj hongbao) {
		this.adapter = adapter;
		this.hongbao = hongbao;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (hongbao != null) {
			adapter.showLongClickDialog(v.getContext(), hongbao);
			return true;
		} else {
			return false;
		}
	}
}
