package cn.com.prirotia.sq.frag;

import android.os.Handler;
import android.os.Message;

import cn.com.prirotia.sq.adapter.ContactsListAdapter;
import cn.com.prirotia.sq.data.UserData;

import java.util.List;

/**
 * ContactFragment Handler
 *
 */
final class ContactFragmentHandler extends Handler {
	final ContactFragment fragment;
	ContactFragmentHandler(ContactFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Only what 20001 is handled. A null users list leaves the list view without a new
		// adapter.
		switch (msg.what) {
		// user list is ready: it becomes the shown list and is bound to the list view
		case 20001:
			fragment.users = (List<UserData>) msg.obj;
			if (fragment.users != null) {
				fragment.adapter = new ContactsListAdapter(fragment.context, fragment.users);
				fragment.listView.setAdapter(fragment.adapter);
			}
			break;
		default:
			break;
		}
	}
}
