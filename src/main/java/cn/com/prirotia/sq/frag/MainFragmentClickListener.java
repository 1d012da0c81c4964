/*
 * Routes clicks on the main fragment's three top buttons. Each case first logs a named
 * MobclickAgent event against the hosting activity and then opens that button's screen through
 * ActivityNavigator: left calls startWechat, right calls startAliPaySend, middle calls
 * startAliPayReceive.
 */
package cn.com.prirotia.sq.frag;

import android.view.View;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.utils.ActivityNavigator;

import com.umeng.analytics.MobclickAgent;

/**
 * MainFragmentClickListener
 *
 */
final class MainFragmentClickListener implements View.OnClickListener {
	final MainFragment fragment;
	MainFragmentClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_main_l:
			MobclickAgent.onEvent(fragment.getActivity(), "weixin_liaotian");
			ActivityNavigator.startWechat(fragment.getActivity());
			break;
		case R.id.top_main_r:
			MobclickAgent.onEvent(fragment.getActivity(), "zhifubao_fukuan");
			ActivityNavigator.startAliPaySend(fragment.getActivity());
			break;
		case R.id.top_main_m:
			MobclickAgent.onEvent(fragment.getActivity(), "zhifubao_shoukuan");
			ActivityNavigator.startAliPayReceive(fragment.getActivity());
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
}
