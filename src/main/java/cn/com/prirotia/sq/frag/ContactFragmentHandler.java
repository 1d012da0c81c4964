package cn.com.prirotia.sq.frag;

import android.os.Handler;
import android.os.Message;

import cn.com.prirotia.sq.adapter.ContactsListAdapter;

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
		// user list is ready: bind it to the list view
		case 20001:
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
