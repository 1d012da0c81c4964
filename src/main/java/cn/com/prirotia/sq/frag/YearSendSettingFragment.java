/*
 * Yearly settings screen for sent items, built on BaseRedLuckySettingFragment. Once the activity
 * exists it relabels the shared summary layout and hides fourLayout. On resume it fills the
 * summary text views and the list from redLuckyGroup. The list is shown by a YearSettingAdapter in
 * sent mode over redLuckies.
 */
package cn.com.prirotia.sq.frag;

import android.os.Bundle;
import android.view.View;

import cn.com.galvevio.base.adapter.HolderAdapter;
import cn.com.prirotia.sq.adapter.YearSettingAdapter;
import cn.com.prirotia.sq.model.RedLucky;

import java.util.List;

public class YearSendSettingFragment extends BaseRedLuckySettingFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        twoView.setText("发出红包总额");
        threeView.setText("发出红包数量");
        title2View.setText("我发送的红包");
        fourLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fill runs at most while the list is empty. It is skipped when entries are already
        // loaded, when the fragment is not the visible page, or when no group has been set.
        if (redLuckies.isEmpty() && getUserVisibleHint() && redLuckyGroup != null) {
            accountView.setText(redLuckyGroup.getAccount() + "元");
            numView.setText(redLuckyGroup.getNum() + "个");
            luckyNumView.setText(redLuckyGroup.getLuckyNum() + "次");
            yearView.setText(redLuckyGroup.getYear() + "年");
            showUser(redLuckyGroup.getUserData());
            List<RedLucky> list = redLuckyGroup.getList();
            if (null != list) {
                // The adapter was created over redLuckies, so the list is refilled in place and
                // the adapter is notified afterward.
                redLuckies.clear();
                redLuckies.addAll(list);
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected final HolderAdapter createAdapter() {
        return new YearSettingAdapter(getActivity(), redLuckies, YearSettingAdapter.Type.sent);
    }
}
