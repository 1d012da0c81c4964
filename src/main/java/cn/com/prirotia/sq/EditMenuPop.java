/*
 * Bottom-anchored, full-width dialog offering two actions, change role and edit role, for a user
 * chosen by the caller. A show method stores the user and, for showWithNames, a list of names. A
 * tap on a row reads that state and the position field, launches a contacts or user-edit screen
 * through the host activity, then dismisses itself. Position stays -1 unless it is set through the
 * second constructor or setPosition, and its value decides which launch path each row takes. Both
 * edit paths pass 6, so the host gets the edited user back under that code.
 */
package cn.com.prirotia.sq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.com.galvevio.core.util.android.DisplayUtils;
import cn.com.prirotia.sq.act.UserEditActivity;
import cn.com.prirotia.sq.adapter.MenuItemAdapter;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public final class EditMenuPop extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public EditMenuPop(Activity activity) {
		super(activity, R.style.editmenu_dialog);
		this.activity = activity;
		// requestWindowFeature has to run before setContentView, or Android throws; the window
		// calls after it only shape this dialog's own window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createContentView(activity));
		final Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.view_animation);
	}

	public EditMenuPop(Activity activity, int position) {
		super(activity, R.style.editmenu_dialog);
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createContentView(activity));
		final Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.view_animation);
		// A non-negative value switches both menu rows to their index-based launch paths in
		// onItemClick.
		this.position = position;
	}

	private Button cancelButton;
	private Activity activity;
	private ListView listView;
	private MenuItemAdapter adapter;
	private UserData userData;
	private ArrayList<String> selectedNames;
	/**
	 * -1 means no index was supplied, so onItemClick chooses between the name-list path and the
	 * single-user path.
	 */
	private int position = -1;

	public static enum EditType {
		changeRole, editRole
	}

	private View createContentView(final Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.editmenu_pop, null);

		listView = (ListView) contentView.findViewById(R.id.common_listview);
		listView.setDividerHeight(DisplayUtils.dipToPx(getContext(), 1.0F));

		Context mContext = getContext();

		List<MenuItemVO> mDatas = new ArrayList<MenuItemVO>();
		// onItemClick switches on getId() with cases 0 and 1; a row whose id matches neither case
		// only dismisses the dialog.
		mDatas.add(new MenuItemVO(0, 0, "更换角色"));

		mDatas.add(new MenuItemVO(1, 0, "编辑角色"));

		adapter = new MenuItemAdapter(mContext, mDatas);
		adapter.setCenteredGravity();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		cancelButton = (Button) contentView
				.findViewById(R.id.editmenu_pop_cancel_btn);
		cancelButton.setOnClickListener(this);

		return contentView;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		if (cancelButton.equals(v)) {
			dismiss();
		}
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView,
			final View view, final int postion, final long id) {
		// postion is the tapped row, while position is the field the caller set.
		MenuItemVO itemVO = (MenuItemVO) adapterView
				.getItemAtPosition(postion);

		switch (itemVO.getId()) {
		case 0: // 更换角色
			if (position == -1) {
				// With no index and a non-empty list, contacts open for that list starting at 0;
				// an empty or null list falls back to the single stored user.
				if (selectedNames != null && selectedNames.size() > 0) {
					ActivityNavigator.startContactsForList(activity,
							selectedNames, 0, 1);
				} else {
					ActivityNavigator.startContactsForUser(activity, userData,
							-1);
				}
			} else {
				// selectedNames is null here if the dialog was last shown through
				// showForUser.
				ActivityNavigator.startContactsForList(activity, selectedNames,
						position, 1);
			}
			break;
		case 1: // 编辑角色
			if (position == -1) {
				ActivityNavigator.startUserEdit(activity, userData, 6);
			} else {
				// Builds the request by hand so the index can travel as the intent-flag extra
				// beside the user.
				Intent intent = new Intent();
				intent.putExtra("intent-obj", userData);
				intent.putExtra("intent-flag", position);
				intent.setClass(activity, UserEditActivity.class);
				activity.startActivityForResult(intent, 6);
			}
			break;
		default:
			break;
		}

		// Runs after either row, and also after an unknown id.
		dismiss();
	}

	public final void showWithNames(final ArrayList<String> selectedNames,
			final UserData userData) {
		// The dialog is shown before the fields are set; this works because they are only read
		// later, on a row tap.
		super.show();
		this.userData = userData;
		this.selectedNames = selectedNames;
	}

	public final void showForUser(final UserData userData) {
		super.show();
		this.userData = userData;
		// Drops the list passed to showWithNames, leaving the caller's list as it is.
		selectedNames = null;
	}
}
