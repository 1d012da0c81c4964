/*
 * Stores one edited field of the Alipay expense screen by writing the value under the item's own
 * key into the "alipay_send" preferences file, which AliPaySendActivity and
 * AliPaySendSettingActivity both read.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.com.prirotia.sq.model.ItemModel;

/**
 * 支付宝-提现-编辑-支出
 * 
 */
public class AliPaySendItemSettingActivity extends SimpleEditActivity {

	@Override
	protected final void applyValue(ItemModel model, String value) {
		SharedPreferences sp = this.getSharedPreferences("alipay_send", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(model.getKey(), value);
		editor.commit();
	}
}
