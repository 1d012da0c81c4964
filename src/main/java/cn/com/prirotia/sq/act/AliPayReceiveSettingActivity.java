/*
 * Settings list for the receipt screen, built from three parallel string arrays of keys, titles
 * and defaults; each shown text comes from the alipay_receive preferences. The createTime key is
 * marked as a time item. Taps go to the time or text editor with request code 1, and the base
 * class answers that code by refreshing the list.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.model.ItemModel.Type;
import cn.com.prirotia.sq.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 转账收款设置
 */
public class AliPayReceiveSettingActivity extends AliPayBaseSettingActivity {

	@Override
	protected final List<ItemModel> createItems() {
		// 创建列表
		List<ItemModel> items = new ArrayList<ItemModel>();
		// items
		String[] key_array = getResources().getStringArray(
				R.array.alipay_receive_key);
		String[] title_array = getResources().getStringArray(
				R.array.alipay_receive_title);
		String[] default_array = getResources().getStringArray(
				R.array.alipay_receive_default);
		// The count comes from the key array alone; the title and default arrays must be at least
		// as long, or the indexing below throws.
		int count = key_array.length;
		// shared
		SharedPreferences shared = getSharedPreferences("alipay_receive",
				Context.MODE_PRIVATE);

		for (int i = 0; i < count; i++) {
			ItemModel item = new ItemModel();
			item.setKey(key_array[i]);
			item.setTitle(title_array[i]);

			String text = shared.getString(key_array[i], default_array[i]);
			item.setText(text);

			if ("createTime".equals(key_array[i])) {
				item.setType(Type.time);
			}
			items.add(item);
		}
		return items;
	}

	@Override
	protected final void onItemSelected(final ItemModel item) {
		if (item.getType() == Type.time) {
			item.setShared("alipay_receive");
			ActivityNavigator.startTimeItemSetting(this, item, 1);
		} else {
			ActivityNavigator.startAliPayReceiveItemSetting(this,
					item, 1);
		}
	}

}
