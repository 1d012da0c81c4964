package cn.com.prirotia.sq.act;

import android.text.TextUtils;

import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.prirotia.sq.model.ItemModel;

/**
 * 余额宝产品数据编辑页面
 */
public class YuebaoItemSettingsActivity extends SimpleEditActivity {

    @Override
    protected final void applyValue(ItemModel model, String originalText) {
        try {
            if (!TextUtils.isEmpty(originalText)) {
                float parseFloat = Float.parseFloat(originalText);
                PreferenceUtils.putFloat(getApplicationContext(), model.getKey(), parseFloat);
            }
        } catch (Exception e) {
        }
    }
    
}
