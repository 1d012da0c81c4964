/*
 * Settings screen for two amounts, total money and accumulated earnings, shown as list items.
 * createItems builds both items from YuebaoModel's local data on the first call and returns the
 * same two objects afterwards. Selecting an item opens a simple edit screen with that item's
 * request code. onActivityResult writes the returned "intent-obj" text into the item and refreshes
 * the list. The top-right button hands saving to YuebaoSettingsSaveClickListener.
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.core.util.NumberFormatUtils;
import cn.com.galvevio.core.util.NumberUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.model.YuebaoModel;
import cn.com.prirotia.sq.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额宝设置页
 */
public class YuebaoSettingsActivity extends AliPayBaseSettingActivity {
    
    // 总金额，累计收益
    ItemModel totalMoneyItem;
    
    ItemModel earningsItem;
    
    /**
     * Being final with constant values makes these compile-time constants, which onActivityResult
     * needs for its case labels.
     */
    private final int totalMoneyRequestCode = 1001;
    
    private final int earningsRequestCode = 1002;
    
    @Override
    public final void configureTopRight(TextView textView) {
        super.configureTopRight(textView);
        textView.setText("完成");
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new YuebaoSettingsSaveClickListener(this));
    }
    
    @Override
    public final void configureOne(TextView textView) {
        super.configureOne(textView);
        textView.setText("总金额和累计收益");
        textView.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected final List<ItemModel> createItems() {
        final List<ItemModel> itemList;
        // Once both items exist they are reused, so text written by onActivityResult is kept on
        // later calls instead of being reloaded from local data.
        if (totalMoneyItem != null && earningsItem != null) {
            itemList = new ArrayList<ItemModel>();
            itemList.add(totalMoneyItem);
            itemList.add(earningsItem);
        } else {
            final YuebaoModel model = new YuebaoModel();
            model.readLocalData(getApplicationContext());
            itemList = new ArrayList<ItemModel>();
            // 总金额
            totalMoneyItem = new ItemModel();
            totalMoneyItem.setKey(getResources().getString(R.string.key_sharedpreference_totalmoney));
            totalMoneyItem.setTitle("总金额");
            // An amount at or below NumberUtils.MIN_AMOUNT leaves the item's text unset. A larger
            // amount is formatted with two decimals.
            if (model.mYuebaoData.totalMoney > NumberUtils.MIN_AMOUNT) {
                totalMoneyItem.setText(NumberFormatUtils.format(model.mYuebaoData.totalMoney, 2));
            }
            totalMoneyItem.setType(ItemModel.Type.number);
            itemList.add(totalMoneyItem);
            // 累计收益
            earningsItem = new ItemModel();
            earningsItem.setKey(getResources().getString(R.string.key_sharedpreference_ljsy));
            earningsItem.setTitle("累计收益");
            if (model.mYuebaoData.ljsy > NumberUtils.MIN_AMOUNT) {
                earningsItem.setText(NumberFormatUtils.format(model.mYuebaoData.ljsy, 2));
            }
            earningsItem.setType(ItemModel.Type.number);
            itemList.add(earningsItem);
        }
        return itemList;
    }
    
    @Override
    protected final void onItemSelected(ItemModel item) {
        // Keys are matched against the same string resources used in createItems. Any other key
        // opens nothing.
        if (getResources().getString(R.string.key_sharedpreference_totalmoney).equals(item.getKey())) {
            ActivityNavigator.startSimpleEditWithModel(this, item, totalMoneyRequestCode);
        } else if (getResources().getString(R.string.key_sharedpreference_ljsy).equals(item.getKey())) {
            ActivityNavigator.startSimpleEditWithModel(this, item, earningsRequestCode);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. refreshList then runs for any request code,
        // including ones this switch does not handle.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case totalMoneyRequestCode: {
                    String result = data.getStringExtra("intent-obj");
                    if (totalMoneyItem != null) {
                        totalMoneyItem.setText(result);
                    }
                    break;
                }
                case earningsRequestCode: {
                    String result = data.getStringExtra("intent-obj");
                    if (totalMoneyItem != null) {
                        earningsItem.setText(result);
                    }
                    break;
                }
            }
            refreshList();
        }
    }
    
}
