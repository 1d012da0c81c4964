/*
 * Hosts the three main tabs in one fragment container and starts app-wide services. onCreate sets
 * up analytics, update checks and feedback, and queues a request for share settings. onPostCreate
 * then builds the tab descriptors and adds the home fragment. showTab creates each tab's fragment
 * on first use and records it as currentTab, and onActivityResult forwards results to that
 * fragment. finish is overridden so the activity closes only on a second call within two seconds.
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.view.widgets.FlowRadioGroup;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.frag.BaseFragment;
import cn.com.prirotia.sq.frag.ContactFragment;
import cn.com.prirotia.sq.frag.MainFragment;
import cn.com.prirotia.sq.frag.MineFragment;
import cn.com.prirotia.sq.listener.MainTabListener;
import cn.com.prirotia.sq.model.TabInfo;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

public class MainTabActivity extends AbsBaseActivity {

	private FlowRadioGroup tabGroup;

	/**
	 * Tab whose fragment receives forwarded activity results; set by onPostCreate and showTab.
	 */
	TabInfo currentTab = null;
	TabInfo homeTab;
	TabInfo contactTab;
	TabInfo mineTab;

	public Handler handler = new Handler();
	// 实现返回按钮两次退出程序
	private long lastBackPressTime = 0;
	private FeedbackAgent feedbackAgent;
	/**
	 * Built with this activity at field initialisation but attached to tabGroup only in
	 * onPostCreate.
	 */
	private FlowRadioGroup.OnCheckedChangeListener checkedListener = new MainTabCheckedChangeListener(this);

	// 显示选中的标签页，首次显示时创建其 Fragment
	static void showTab(MainTabActivity activity, TabInfo tab) {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// On first display the fragment is created from the tab's class and added under the tab's
		// tag, which onActivityResult later uses to find it.
		if (tab.fragment == null) {
			tab.fragment = Fragment.instantiate(tab.activity, tab.clss.getName());
			transaction.add(R.id.fl_content, tab.fragment, tab.tag);
		} else {
			transaction.show(tab.fragment);
		}
		// Allowing state loss lets the switch commit even after state has been saved, where commit
		// would throw.
		transaction.commitAllowingStateLoss();
		// Every tab fragment must implement MainTabListener, or the cast on the next line throws.
		activity.currentTab = tab;
		((MainTabListener) activity.currentTab.fragment).onMainTabShown(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.act_main);

		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		UpdateConfig.setDebug(true);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);

		feedbackAgent = new FeedbackAgent(this);
		feedbackAgent.sync();
		feedbackAgent.setDebug(true);

		// 分享配置
		cn.com.galvevio.core.volley.toolbox.JsonGetRequest handle = cn.com.galvevio.core.volley.a.RequestFactory.getInstance().newJsonGetRequest(
				"http://api.example:9000/service/app/config/share_link?sec_key=YOUR_SEC_KEY",
				new ShareInfoListener(this));
		// The share-settings response goes to ShareInfoListener; getQueue runs before add and its
		// return value is not used.
		cn.com.galvevio.core.volley.a.RequestQueue.getQueue();
		cn.com.galvevio.core.volley.a.RequestQueue.add(handle, null);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		tabGroup = (FlowRadioGroup) findViewById(R.id.rg_tab);
		tabGroup.setOnCheckedChangeListener(checkedListener);

		homeTab = new TabInfo(this, "main", MainFragment.class, R.string.tab_main, null);
		contactTab = new TabInfo(this, "contact", ContactFragment.class, R.string.tab_contact, null);
		mineTab = new TabInfo(this, "mine", MineFragment.class, R.string.tab_mine, null);

		// The home fragment is added here directly rather than through showTab, with the same
		// result: it becomes currentTab and is notified.
		if (homeTab.fragment == null) {
			homeTab.fragment = BaseFragment.instantiate(getApplicationContext(), homeTab.clss.getName());
		}
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content, homeTab.fragment, homeTab.tag).commitAllowingStateLoss();
		currentTab = homeTab;
		((MainTabListener) currentTab.fragment).onMainTabShown(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Looks the fragment up by tag; if none is found, the result is not passed on.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTab.tag);
		if (fragment != null)
			fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		// Example: a first call at t shows the exit toast and stores t. A second call at t+1500 ms
		// reaches super.finish, but one at t+2500 ms shows the toast again and restarts the
		// window. Every finish call, not only back, goes through this check.
		if ((System.currentTimeMillis() - this.lastBackPressTime) > 2000L) {
			Toast.makeText(this.getApplicationContext(), R.string.exit, Toast.LENGTH_SHORT).show();
			this.lastBackPressTime = System.currentTimeMillis();
			return;
		}
		super.finish();
	}
}
