package cn.com.prirotia.sq.act;

import android.support.v4.app.FragmentTransaction;

import cn.com.galvevio.view.widgets.FlowRadioGroup;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.listener.MainTabListener;

import com.umeng.analytics.MobclickAgent;

final class MainTabCheckedChangeListener implements FlowRadioGroup.OnCheckedChangeListener {
	
	final MainTabActivity activity;
	
	MainTabCheckedChangeListener(MainTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(int checkedId) {
		// Hides the current fragment and calls onMainTabHidden before switching. Every tab fragment
		// must implement MainTabListener or the cast throws. For an unknown id, the old tab is
		// still hidden.
		if (activity.currentTab != null && activity.currentTab.fragment != null) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.hide(activity.currentTab.fragment);
			// Allowing state loss lets this run after state is saved, but the hide can be lost on
			// restore.
			ft.commitAllowingStateLoss();
			
			((MainTabListener) activity.currentTab.fragment).onMainTabHidden(activity);
		}
		
		switch (checkedId) {
		case R.id.rb_main:
			MainTabActivity.showTab(activity, activity.homeTab);
			break;
			
		case R.id.rb_contact:
			// Analytics event; the home tab logs none.
			MobclickAgent.onEvent(activity, "weixin_contact");
			MainTabActivity.showTab(activity, activity.contactTab);
			break;
			
		case R.id.rb_mine:
			MobclickAgent.onEvent(activity, "app_profile");
			MainTabActivity.showTab(activity, activity.mineTab);
			break;
			
		default:
			break;
		}
	}
}
