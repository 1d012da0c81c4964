/*
 * Builds the editable field list for the Alipay expense detail settings from three parallel string
 * arrays of keys, titles and defaults. Each item shows its stored "alipay_send" value, or the
 * default when nothing is stored. Taps open the same editors that AliPaySendActivity uses, but
 * with request code 1.
 */
package cn.com.prirotia.sq.act;

import android.content.SharedPreferences;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付宝-提现-收支明细设置-支出
 * 
 */
public class AliPaySendSettingActivity extends AliPayBaseSettingActivity {

	@Override
	protected final List<ItemModel> createItems() {
		List<ItemModel> items = new ArrayList<ItemModel>();
		String[] keys = this.getResources().getStringArray(R.array.alipay_send_key);
		String[] texts = this.getResources().getStringArray(R.array.alipay_send_title);
		String[] values = this.getResources().getStringArray(R.array.alipay_send_default);
		// The loop length comes from the keys array, so the title and default arrays must be at
		// least as long or indexing throws.
		int length = keys.length;
		SharedPreferences sp = getSharedPreferences("alipay_send", MODE_PRIVATE);
		for (int i = 0; i < length; i++) {
			ItemModel item = new ItemModel();
			item.setKey(keys[i]);
			item.setTitle(texts[i]);
			item.setText(sp.getString(keys[i], values[i]));
			// Only "createTime" becomes a time item; every other key opens the plain text editor.
			if ("createTime".equals(keys[i])) {
				item.setType(ItemModel.Type.time);
			}
			items.add(item);
		}
		return items;
	}

	@Override
	protected final void onItemSelected(ItemModel item) {
		if (item.getType() == ItemModel.Type.time) {
			item.setShared("alipay_send");
			ActivityNavigator.startTimeItemSetting(this, item, 1);
		} else {
			ActivityNavigator.startAliPaySendItemSetting(this, item, 1);
		}
	}
}
