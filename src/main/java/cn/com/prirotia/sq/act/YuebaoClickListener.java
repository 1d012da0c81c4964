/*
 * Routes taps on the screen. The top-left image closes the activity, each of ten other views opens
 * YuebaoSettingsActivity, and unlisted ids are ignored.
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.view.View;

import cn.com.prirotia.sq.R;

final class YuebaoClickListener implements View.OnClickListener {
	
	final YuebaoActivity activity;
	
	YuebaoClickListener(YuebaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.alipay_base_toptitle_left_img:
			activity.finish();
			break;

		case R.id.alipay_yuebao_totalmoney:
		case R.id.alipay_yuebao_profit:
		case R.id.alipay_yuebao_wfsy:
		case R.id.alipay_yuebao_ljsy:
		case R.id.alipay_base_toptitle_right_imgl:
		case R.id.alipay_base_toptitle_right_imgr:
		case R.id.alipay_yuebao_help:
		case R.id.alipay_yuebao_promote:
		case R.id.alipay_yuebao_trsin:
		case R.id.alipay_yuebao_trsout:
		{
			// Every settings-opening view launches the same screen with no extras, so nothing in
			// the intent tells which view was tapped.
			Intent intent = new Intent();
			intent.setClass(activity, YuebaoSettingsActivity.class);
			activity.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
}
