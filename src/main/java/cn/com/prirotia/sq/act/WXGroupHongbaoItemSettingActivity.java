/*
 * Saves each edited item value as a string under the item's key in the "wxgroup" preferences, the
 * same file the group red-packet screen reads its settings from.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.com.prirotia.sq.model.ItemModel;

public class WXGroupHongbaoItemSettingActivity extends SimpleEditActivity {
    
    @Override
    protected final void applyValue(ItemModel item, String value) {
        SharedPreferences sp = getSharedPreferences("wxgroup", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString(item.getKey(), value);
        edit.commit();
    }
}
