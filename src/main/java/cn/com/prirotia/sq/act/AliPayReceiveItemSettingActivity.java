/*
 * Text editor for one receipt item: the edited value is written under the item's key in the
 * alipay_receive preferences, the same file and keys that AliPayReceiveActivity and the settings
 * list read.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.com.prirotia.sq.model.ItemModel;

/**
 * 转账项设置
 */
public class AliPayReceiveItemSettingActivity extends SimpleEditActivity {

	@Override
	protected final void applyValue(final ItemModel model,
			final String value) {
		// save
		SharedPreferences shared = getSharedPreferences("alipay_receive",
				Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putString(model.getKey(), value);
		editor.commit();
	}

}
