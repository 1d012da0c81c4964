/*
 * Host for red packet setting fragments. After the base setup it applies the settings colors and
 * back button, and keeps an EditMenuPop that showMenuForUser opens for a given user. On back, a
 * BaseRedLuckySettingFragment's red packet group is returned as "intent-obj" with RESULT_OK before
 * the activity closes.
 */
package cn.com.prirotia.sq.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.prirotia.sq.EditMenuPop;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.frag.BaseRedLuckySettingFragment;

/**
 * 红包设置用的基类
 * 
 */
public class BaseSettingFragActivity extends BaseFragmentActivity {

	private EditMenuPop editMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so these settings override any fragment-specific styling
		// applied there.
		this.leftButton.setVisibility(View.VISIBLE);
		this.leftButton.setImageResource(R.drawable.ic_more_back);
		this.leftButton.setOnClickListener(this);
		this.titleView.setTextColor(getResources().getColor(R.color.white));
		this.navbarLayout.setBackgroundColor(getResources().getColor(R.color.setting_nav_bg));
		this.mainLayout.setBackgroundColor(getResources().getColor(R.color.setting_layout_bg));
		editMenu = new EditMenuPop(this);
	}

	public final void showMenuForUser(UserData user) {
		if (editMenu != null) {
			editMenu.showForUser(user);
		}
	}

	@Override
	public void onBackPressed() {
		if (null != fragment) {
			if (fragment instanceof BaseRedLuckySettingFragment) {
				Intent data = new Intent();
				data.putExtra("intent-obj", ((BaseRedLuckySettingFragment) fragment).getRedLuckyGroup());
				// The result must be set before super.onBackPressed finishes the activity. Other
				// fragment types leave the result unset.
				this.setResult(Activity.RESULT_OK, data);
			}
		}
		super.onBackPressed();
		finish();
	}

}
