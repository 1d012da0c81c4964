package cn.com.prirotia.sq.act;

import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.model.WeChatObj;
import cn.com.prirotia.sq.utils.WeChatDataManager;

import java.util.List;

final class WechatDataListener implements WeChatDataManager.WeChatSyncListener {
	final WechatActivity activity;

	WechatDataListener(WechatActivity wechatactivity) {
		activity = wechatactivity;
	}

	/**
	 * After the default cache is imported, both message and user caches are reloaded.
	 */
	@Override
	public final void onInitFinished() {
		activity.dataManager.reloadCache();
		activity.dataManager.loadUserCache();
	}

	@Override
	public final void onWeChatDataReady(List<WeChatObj> list) {
		// A null or empty list leaves the current messages shown. Otherwise the list scrolls to
		// the last item.
		if (list != null && list.size() > 0) {
			activity.adapter.setMessages(list);
			activity.adapter.notifyDataSetChanged();
			activity.listView.setSelection(activity.adapter.getCount() - 1);
		}
	}

	@Override
	public final void onUserDataReady(List<UserData> list) {
		// At least two users are needed: index 0 is the own user and index 1 the other party.
		if (list != null && list.size() > 1) {
			activity.ownUserData = list.get(0);
			activity.otherUserData = list.get(1);
			activity.otherNameView.setText(activity.otherUserData.getName());
			activity.adapter.setUsers(activity.ownUserData,
					activity.otherUserData);
			activity.adapter.notifyDataSetChanged();
			activity.listView.setSelection(activity.adapter.getCount() - 1);
		}
	}
}
