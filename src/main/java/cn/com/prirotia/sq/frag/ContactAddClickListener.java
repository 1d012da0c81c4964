/*
 * Click handler for the contact screen's add button: it opens the user editor through
 * ActivityNavigator and passes the fragment's addRequestCode as the request code.
 */
package cn.com.prirotia.sq.frag;

import android.view.View;

import cn.com.prirotia.sq.utils.ActivityNavigator;

/**
 * ContactAddClickListener
 *
 */
final class ContactAddClickListener implements View.OnClickListener {
	final ContactFragment fragment;
	ContactAddClickListener(ContactFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// Opens the user editor with no existing user.
		ActivityNavigator.startUserEdit(fragment.getActivity(), 
				null, fragment.addRequestCode);
	}
}
