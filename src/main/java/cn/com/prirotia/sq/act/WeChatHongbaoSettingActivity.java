/*
 * Shows a form with a money field and a message field. The OK button and back icon are handled by
 * listener classes that are given this activity.
 */
package cn.com.prirotia.sq.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.prirotia.sq.R;

public class WeChatHongbaoSettingActivity extends AbsBaseActivity {

	/**
	 * Package-private, so classes in this package can read the two inputs.
	 */
	EditText moneyEdit;
	EditText msgEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.navbarLayout.setVisibility(View.GONE);
		setContentView(R.layout.activity_wechat_hongbao_setting);

		moneyEdit = (EditText) findViewById(R.id.et_wechat_hongbao_setting_money);
		msgEdit = (EditText) findViewById(R.id.et_wechat_hongbao_setting_msg);
		findViewById(R.id.btn_ok).setOnClickListener(new WeChatHongbaoDoneListener(this));
		findViewById(R.id.iv_goback).setOnClickListener(new WeChatHongbaoFinishListener(this));
	}
}
