/*
 * Edits or deletes an existing user's name and avatar in the local database. onCreate takes the
 * UserData from "intent-obj"; when the id is missing it only shows a toast, and the screen still
 * opens. Name and avatar changes come back through onActivityResult into user, as in
 * UserEditActivity. Confirm updates the stored WXUserEntity and delete removes it, refusing two
 * built-in ids; both return the user with RESULT_OK.
 */
package cn.com.prirotia.sq.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.exception.DbException;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.utils.ActivityNavigator;
import cn.com.prirotia.sq.utils.CommonUtils;
import cn.com.prirotia.sq.utils.PhotoHelper;
import cn.com.prirotia.sq.utils.PinyinSorter;

public class UserModifyActivity extends BaseFragmentActivity {
	
	private ImageView backButton;
	private ImageView avatarView;
	private TextView confirmButton;
	private TextView nameView;
	private Activity activity;
	private RelativeLayout avatarLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout deleteLayout;
	/**
	 * Used as a switch case label, so it must stay a constant.
	 */
	private final int nameRequestCode = 20001;
	private UserData user;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_modify);
		activity = this;
		user = (UserData) getIntent().getSerializableExtra("intent-obj");
		// A missing user or id only produces a warning; setup continues, and later taps read user
		// as it was passed.
		if (user == null || TextUtils.isEmpty(user.getId())) {
			showToast("用户id为空");
		}
		super.getNavbarLayout().setVisibility(View.GONE);
		avatarLayout = (RelativeLayout) findViewById(R.id.rlty_user_img);
		nameLayout = (RelativeLayout) findViewById(R.id.rlty_user_name);
		deleteLayout = (RelativeLayout) findViewById(R.id.rlty_del_user);
		avatarView = (ImageView) findViewById(R.id.iv_user_img);
		nameView = (TextView) findViewById(R.id.tv_user_name);
		confirmButton = (TextView) findViewById(R.id.tv_confirm);
		backButton = (ImageView) findViewById(R.id.iv_nav_back);
		avatarLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		refreshView();
	}
	
	private void refreshView() {
		if (user != null) {
			nameView.setText(user.getName());
			// The logo is handed to showLogo as is, with no fallback image for an empty value.
			CommonUtils.showLogo(user.getLogo(), avatarView);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		Intent result = null;
		switch (view.getId()) {
		case R.id.iv_nav_back:
			finish();
			break;
		case R.id.tv_confirm:
			DbUtils db = DbUtils.create(activity);
			try {
				// Only updates a row that already exists; after a database error the screen stays
				// open and no result is set.
				WXUserEntity entity = db.findById(WXUserEntity.class, user.getId());
				if (entity != null) {
					entity.setUserName(user.getName());
					entity.setIndexString(PinyinSorter.getInstance().getPinyinInitial(user.getName()));
					entity.setLogoImage(user.getLogo());
					db.update(entity);
				}
			} catch (DbException e) {
				e.printStackTrace();
				showToast("修改失败");
				return;
			}
			// The launching intent is reused to return the user.
			result = getIntent();
			result.putExtra("intent-obj", user);
			setResult(Activity.RESULT_OK, result);
			finish();
			break;
		case R.id.rlty_user_img:
			// The photo chosen from this popup comes back through onActivityResult.
			PhotoHelper.getInstance().showPopup(activity, avatarLayout, 100);
			break;
		case R.id.rlty_user_name:
			ActivityNavigator.startSimpleEdit(this, user.getName(), -1, nameRequestCode);
			break;
		case R.id.rlty_del_user:
			DbUtils db2 = DbUtils.create(activity);
			// These two ids are refused with a toast and never deleted; the screen stays open.
			if ("default000".equals(user.getId()) || "default0044".equals(user.getId())) {
				showToast("该用户无法删除");
				return;
			} else {
				// An empty id cannot be deleted, and the screen stays open.
				if (TextUtils.isEmpty(user.getId())) {
					showToast("删除失败");
					return;
				} else {
					try {
						// The success toast shows only when no exception is thrown; a failed delete
						// keeps the screen open with no result. The caller gets the same RESULT_OK
						// and extra as after confirm, so it cannot tell a delete from an edit by
						// the result.
						db2.deleteById(WXUserEntity.class, user.getId());
						showToast("删除成功");
					} catch (DbException e) {
						e.printStackTrace();
						showToast("删除失败");
						return;
					}
				}
			}
			result = getIntent();
			result.putExtra("intent-obj", user);
			setResult(Activity.RESULT_OK, result);
			finish();
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String newPhotoPath = PhotoHelper.getInstance().handleResult(requestCode, resultCode, data);
		if (!TextUtils.isEmpty(newPhotoPath)) {
			user.setLogo("file://" + newPhotoPath);
			refreshView();
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case nameRequestCode:
				if (data != null) {
					String name = data.getStringExtra("intent-obj");
					// An empty returned name is ignored, so the old name stays.
					if (!TextUtils.isEmpty(name)) {
						user.setName(name);
						refreshView();
						break;
					}
				}
				break;
			}
		}
	
	}
	
}
