/*
 * Reacts to a tap on a message's receive action by marking the message received, appending a
 * matching receipt message to the adapter and scrolling to it. A null message, or any type other
 * than 7 or 5, does nothing.
 */
package cn.com.prirotia.sq.act;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.adapter.WeChatListAdapter;
import cn.com.prirotia.sq.model.WeChatHongbaoObj;
import cn.com.prirotia.sq.model.WeChatObj;
import cn.com.prirotia.sq.model.WeChatReceiveHongbaoObj;
import cn.com.prirotia.sq.model.WeChatZhuanzhangObj;

final class WechatItemClickHandler implements WeChatListAdapter.OnReceiveClickListener {
	
	final WechatActivity activity;
	
	WechatItemClickHandler(WechatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceiveClick(final WeChatObj message) {
		if (message != null) {
			switch (message.mDataType) {
			// Type 7 must be a WeChatZhuanzhangObj or the cast throws. The receipt copies the
			// amount and reverses the side, so belong 0 becomes 1 and 1 becomes 0; any other value
			// keeps the new object's default.
			case 7:
				WeChatZhuanzhangObj zhuanzhang = (WeChatZhuanzhangObj)message;
				zhuanzhang.isReceived = true;
				WeChatZhuanzhangObj receiveOfZhuanzhang = new WeChatZhuanzhangObj();
				if (message.mDataBelong == 0) {
					receiveOfZhuanzhang.mDataBelong = 1;
				} else if (1 == message.mDataBelong) {
					receiveOfZhuanzhang.mDataBelong = 0;
				}
				receiveOfZhuanzhang.mContent = activity.getResources().getString(
						R.string.default_receive_zhuanzhang);
				receiveOfZhuanzhang.mMoney = zhuanzhang.mMoney;
				receiveOfZhuanzhang.isSend = false;
				receiveOfZhuanzhang.isReceived = true;
				
				activity.adapter.addItem(receiveOfZhuanzhang);
				activity.adapter.notifyDataSetChanged();
				// Selecting count minus one scrolls to the row that was just added.
				activity.listView.setSelection(activity.adapter.getCount() - 1);
				break;
				
			// A type 5 receipt keeps the same side as the original message, unlike type 7.
			case 5:
				final WeChatHongbaoObj hongbao = (WeChatHongbaoObj)message;
				hongbao.isReceived = true;
				WeChatReceiveHongbaoObj receiveOfHongbao = new WeChatReceiveHongbaoObj();
				receiveOfHongbao.mDataBelong = message.mDataBelong;

				activity.adapter.addItem(receiveOfHongbao);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setSelection(activity.adapter.getCount() - 1);
				break;

			default:
				break;
			}
		}
	}
}
