/*
 * Edits an item by picking one string from a fixed list on a wheel picker. loadItem reads the
 * choices from the "data" extra and sets both confirmedText and pendingText to the item's current
 * text. initViews reads options, so it needs loadItem to have run first. It then preselects the
 * matching option and hands this activity to the adapter and listener classes.
 */
package cn.com.prirotia.sq.act;

import cn.com.galvevio.view.pickerview.ItemPickerView;

public class WheelItemSettingActivity extends BaseItemSettingActivity {

    ItemPickerView pickerView;
    
    String[] options;
    
    String pendingText;
    
    String confirmedText;
    
    @Override
    protected final void initViews() {
        super.initViews();
        pickerView = new ItemPickerView(this);
        // Text that matches no option selects index 0. If several options match, the loop keeps
        // the last one.
        int selectIndex = 0;
        int length = options.length;
        for (int i = 0; i < length; i++) {
            if (item.getText().equals(options[i])) {
                selectIndex = i;
            }
        }
        pickerView.initWheel();
        pickerView.initButtons();
        pickerView.setSelectedPosition(selectIndex);
        pickerView.setAdapter(new WheelItemPickerAdapter(this));
        pickerView.setOnItemSelectedListener(new WheelItemSelectListener(this));
        pickerView.setOnConfirmClickListener(new WheelItemConfirmClickListener(this));
        pickerView.setOnCancelClickListener(new WheelItemCancelClickListener(this));
        pickerView.setOnDismissListener(new WheelItemDismissListener(this));
    }

    @Override
    protected final void loadItem() {
        super.loadItem();
        options = getIntent().getStringArrayExtra("data");
        confirmedText = item.getText();
        pendingText = confirmedText;
    }
    
    @Override
    protected final void showPicker() {
        pickerView.show();
    }

    @Override
    protected final String getInputText() {
        return editText.getText().toString();
    }
    
}
