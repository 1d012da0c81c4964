/*
 * Opens the simple text editor from ReceivedRedLuckyPersonalFragment's activity, starting from an
 * empty ItemModel whose text may be 0 to 45 characters long, and tags the request with code 4.
 */
package cn.com.prirotia.sq.frag;

import android.view.View;

import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.utils.ActivityNavigator;

final class ReceivedPersonalEditClickListener implements View.OnClickListener {
    final ReceivedRedLuckyPersonalFragment fragment;

    ReceivedPersonalEditClickListener(ReceivedRedLuckyPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ItemModel item = new ItemModel();
        item.setText("");
        item.setMaxLength(45);
        item.setMinLength(0);
        ActivityNavigator.startSimpleEditWithModel(fragment.getActivity(), item, 4);
    }
};
