/*
 * When the activity sends message 20001, builds the contacts list adapter and then marks the
 * excluded ids as checked; other message codes are ignored.
 */
package cn.com.prirotia.sq.act;

import android.os.Handler;
import android.os.Message;

import cn.com.prirotia.sq.adapter.ContactsListAdapter;

/**
 * 消息处理器
 */
final class ContactsMessageHandler extends Handler {
	
	final ContactsActivity activity;
	
	ContactsMessageHandler(ContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 20001:
			// If no contacts are loaded yet, the list keeps its previous adapter.
			if (activity.contacts != null) {
				activity.contactsAdapter = new ContactsListAdapter(activity.context, activity.contacts);
				activity.contactsList.setAdapter(activity.contactsAdapter);
				if (activity.excludedIds != null) {
					activity.contactsAdapter.setCheckedIds(activity.excludedIds);
				}
			}
			break;

		default:
			break;
		}
	}
	
}
