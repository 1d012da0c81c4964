/*
 * Startup splash: shows a dialog, runs the privacy helper, then starts a StartupLoader that calls
 * onLoadFinished when it is done.
 */
package cn.com.prirotia.sq.act;

import thirdparty.ads.launcher.DialogLauncher;

import android.os.Bundle;
import android.view.View;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.core.util.StartupLoader;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.utils.ActivityNavigator;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import thirdparty.ads.privacy.PrivacyHelper;

public class LoadingActivity extends AbsBaseActivity implements StartupLoader.LoadListener {
	
	StartupLoader loader = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DialogLauncher.showDialog(this);
		
		PrivacyHelper.io(this);
		
		navbarLayout.setVisibility(View.GONE);
		
		super.setContentView(R.layout.act_loading);
		MobclickAgent.openActivityDurationTrack(false);
		AnalyticsConfig.enableEncrypt(true);

		// This activity is both the context and the listener, so the loader's completion arrives
		// in onLoadFinished.
		loader = new StartupLoader(this, this);
		loader.start();
		
	}

	@Override
	public final void onLoadFinished() {
		ActivityNavigator.startMainTab(this);
		// Finishing drops the splash from the back stack, so back from the main tabs does not
		// return here.
		finish();
	}
}
