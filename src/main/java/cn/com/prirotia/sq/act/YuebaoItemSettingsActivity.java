/*
 * Saves an edited value as a float preference under the item's key. Empty input is skipped, and a
 * value that fails to parse is dropped by the empty catch with nothing stored.
 */
package cn.com.prirotia.sq.act;

import android.text.TextUtils;

import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.prirotia.sq.model.ItemModel;

/**
 * 余额宝产品数据编辑页面
 */
public class YuebaoItemSettingsActivity extends SimpleEditActivity {

    @Override
    protected final void applyValue(ItemModel model, String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                float amount = Float.parseFloat(value);
                PreferenceUtils.putFloat(getApplicationContext(), model.getKey(), amount);
            }
        } catch (Exception e) {
        }
    }
    
}
