/*
 * Shows the stored contacts, sorted by pinyin, so the user can pick one, and returns the pick to
 * the caller in the caller's own intent. Contacts are read from the database on a background
 * thread, which signals a Handler with messageContactsLoaded once the list is filled. The current
 * user and any ids the caller passes in cannot be chosen. A contact added through the edit screen
 * is passed straight back as the result.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.exception.DbException;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.adapter.ContactsListAdapter;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.utils.ActivityNavigator;
import cn.com.prirotia.sq.utils.PinyinSorter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactsActivity extends AbsBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	Context context;

	private ImageView backView;

	private TextView addButton;

	StickyListHeadersListView contactsList;

	ContactsListAdapter contactsAdapter;

	List<UserData> contacts;

	List<String> excludedIds;// 不可选择的用户id列表

	private UserData currentUser;

	private final int addContactRequestCode = 10001;// 添加联系人请求id

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_contacts);
		context = this;
		contacts = new ArrayList<UserData>();

		// The caller may pass the current user and a list of ids to block; the current user's id
		// is added to that list, so it can never be picked.
		currentUser = (UserData) getIntent().getSerializableExtra("intent-obj");
		excludedIds = getIntent().getStringArrayListExtra("intent-obj-list");
		if (excludedIds == null)
			excludedIds = new ArrayList<String>();
		if (currentUser != null) {
			excludedIds.add(currentUser.getId());
		}

		super.getNavbarLayout().setVisibility(View.GONE);

		backView = (ImageView) findViewById(R.id.iv_nav_back);
		backView.setOnClickListener(this);
		addButton = (TextView) findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);

		contactsList = (StickyListHeadersListView) findViewById(R.id.lv_contacts);
		contactsAdapter = new ContactsListAdapter(this, contacts);
		contactsList.setDivider(null);
		contactsList.setAdapter(contactsAdapter);
		contactsList.setOnItemClickListener(this);

		new LoadContactsThread().start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserData user = contacts.get(position);
		// Clicks on blocked users are ignored, so the screen stays open; blank ids in the list
		// never match.
		for (String excludedId : excludedIds) {
			if (!TextUtils.isEmpty(excludedId) && excludedId.equals(user.getId())) {
				return;// 该用户被过滤了
			}
		}
		// Reusing the starting intent returns all of the caller's extras, such as intent-flag,
		// together with the chosen user.
		Intent intent = getIntent();
		intent.putExtra("intent-obj", user);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Rebuilds contacts from every WXUserEntity row; a null query result leaves the list as it was
	 * and sends no message, and a database error is only printed.
	 */
	final class LoadContactsThread extends Thread {

		@Override
		public final void run() {
			DbUtils dbUtils = DbUtils.create(context);
			try {
				List<WXUserEntity> entities = dbUtils.findAll(WXUserEntity.class);
				if (entities != null) {
					contacts.clear();
					for (WXUserEntity entity : entities) {
						UserData user = new UserData();
						user.setId(entity.getS9id());
						user.setLogo(entity.getLogoImage());
						user.setName(entity.getUserName());
						contacts.add(user);
					}
					// contacts is replaced by the sorted list before the handler is signalled, so
					// the message is sent only after sorting.
					contacts = PinyinSorter.getInstance().sortByPinyin(
							contacts);
					handler.sendEmptyMessage(messageContactsLoaded);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	private final int messageContactsLoaded = 20001;

	private Handler handler = new ContactsMessageHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// A contact added in the edit screen is passed back to this activity's caller, under
			// the caller's flag.
			case addContactRequestCode:
				if (data != null) {
					data.putExtra("intent-flag", getIntent().getIntExtra("intent-flag", -1));
					setResult(RESULT_OK, data);
					finish();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_nav_back: // 返回
			// Back returns the incoming user unchanged, still as RESULT_OK; with no user it cancels.
			Intent intent = getIntent();
			intent.putExtra("intent-obj", currentUser);
			setResult(currentUser != null ? RESULT_OK : RESULT_CANCELED, intent);
			onBackPressed();
			break;
		case R.id.btn_add:
			// The edit screen starts with no user; its result comes back under
			// addContactRequestCode and is handled in onActivityResult.
			ActivityNavigator.startUserEdit(ContactsActivity.this,
					null, addContactRequestCode);
			break;
		}
	}
}
