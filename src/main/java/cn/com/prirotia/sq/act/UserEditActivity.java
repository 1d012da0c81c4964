/*
 * Adds a new user or edits an existing one, keeping the name and avatar in the local database. The
 * mode is fixed in onCreate: a passed UserData with an id means edit, and anything else means add
 * with a default avatar file. Tapping the name row opens the simple edit screen, and tapping the
 * avatar row opens the photo popup. onActivityResult copies either result into user and redraws
 * the view. Confirm then saves or updates the WXUserEntity; in edit mode it also updates the
 * matching RedLuckyGroupEntity, then returns the user and flag.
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

import cn.com.galvevio.core.base64.Base64Helper;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.exception.DbException;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.RedLuckyGroupEntity;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.utils.ActivityNavigator;
import cn.com.prirotia.sq.utils.CommonUtils;
import cn.com.prirotia.sq.utils.PhotoHelper;
import cn.com.prirotia.sq.utils.PinyinSorter;

public class UserEditActivity extends BaseFragmentActivity {
	
	private ImageView backButton;
	private ImageView avatarView;
	private TextView confirmButton;
	private TextView nameView;
	private Activity activity;
	private RelativeLayout avatarLayout;
	private RelativeLayout nameLayout;
	/**
	 * These three values are switch case labels, so they must stay final with constant
	 * initializers.
	 */
	private final int nameRequestCode = 20001;
	private final int addMode = 30001;
	private final int editMode = 30002;
	private int mode;
	private UserData user;
	/**
	 * Read from "intent-flag" and returned unchanged with the result; it is -1 when the extra is
	 * absent.
	 */
	private int flag = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_edit);
		activity = this;
		user = (UserData) getIntent().getSerializableExtra("intent-obj");
		flag = getIntent().getIntExtra("intent-flag", -1);
		// A user without an id counts as new, even when one was passed in.
		if (user != null && !TextUtils.isEmpty(user.getId())) {
			mode = editMode;
		} else {
			mode = addMode;
			user = new UserData();
			user.setLogo("file://" + PhotoHelper.getInstance().getPhotoDir(getApplicationContext()) + "/" + "default.jpg");
		}
		
		super.getNavbarLayout().setVisibility(View.GONE);
		avatarLayout = (RelativeLayout) findViewById(R.id.rlty_user_img);
		nameLayout = (RelativeLayout) findViewById(R.id.rlty_user_name);
		avatarView = (ImageView) findViewById(R.id.iv_user_img);
		nameView = (TextView) findViewById(R.id.tv_user_name);
		confirmButton = (TextView) findViewById(R.id.tv_confirm);
		backButton = (ImageView) findViewById(R.id.iv_nav_back);
		avatarLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		refreshView();
	}
	
	private void refreshView() {
		if (user != null) {
			nameView.setText(user.getName());
			// An empty logo falls back to the bundled default image.
			if (TextUtils.isEmpty(user.getLogo())) {
				avatarView.setImageResource(R.drawable.default_user_logo);
			} else {
				CommonUtils.showLogo(user.getLogo(), avatarView);
			}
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
			switch (mode) {
			case addMode:
				// Adding needs both a logo and a name; otherwise a toast is shown and nothing is
				// saved.
				if (user == null || TextUtils.isEmpty(user.getLogo()) || TextUtils.isEmpty(user.getName())) {
					showToast("请设置用户信息");
					return;
				}
				WXUserEntity entity = new WXUserEntity();
				entity.setUserName(user.getName());
				entity.setIndexString(PinyinSorter.getInstance()
						.getPinyinInitial(user.getName()));
				// The id is derived from the current time in milliseconds, so two adds in the same
				// millisecond give the same id. It is set on both the user and the entity, so the
				// returned user matches the stored row for later findById calls.
				String id = Base64Helper.encode("" + System.currentTimeMillis()).substring(8,
						24);
				user.setId(id);
				entity.setS9id(id);
				entity.setLogoImage(user.getLogo());
				try {
					db.save(entity);
				} catch (DbException e) {
					e.printStackTrace();
					showToast("添加失败");
					return;
				}
				break;
			case editMode:
				try {
					// A missing row leaves the database unchanged.
					entity = db.findById(WXUserEntity.class, user.getId());
					if (entity != null) {
						entity.setUserName(user.getName());
						entity.setIndexString(PinyinSorter.getInstance()
								.getPinyinInitial(user.getName()));
						entity.setLogoImage(user.getLogo());
						db.update(entity);
						// The group table is checked first so that a database without it is never
						// queried. Only the first group whose userId matches is given the new name
						// and logo.
						if (db.tableIsExist(RedLuckyGroupEntity.class)) {
							RedLuckyGroupEntity redGroup = db.findFirst(cn.com.galvevio.core.xutils.db.sqlite.Selector
									.from(RedLuckyGroupEntity.class).where("userId", "=", user.getId()));
							if (redGroup != null) {
								redGroup.setName(user.getName());
								redGroup.setLogo(user.getLogo());
								db.update(redGroup);
							}
						}
					}
				} catch (DbException e) {
					e.printStackTrace();
					showToast("修改失败");
					return;
				}
				break;
			}
			// Both modes return RESULT_OK with the user, even when no stored entity was found to
			// update; after a database error the screen stays open and no result is set.
			result = getIntent();
			// The launching intent is reused to carry the user and flag back.
			result.putExtra("intent-obj", user);
			result.putExtra("intent-flag", flag);
			setResult(Activity.RESULT_OK, result);
			finish();
			break;
		case R.id.rlty_user_img:
			PhotoHelper.getInstance().showPopup(activity, avatarLayout, 100);
			break;
		case R.id.rlty_user_name:
			// The edited name comes back under request code 20001 and is handled in
			// onActivityResult.
			ActivityNavigator.startSimpleEdit(this, user.getName(), -1, nameRequestCode);
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is offered to PhotoHelper first; a non-empty path means a new avatar was
		// chosen, whatever the request code.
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
