/*
 * Received-side version of the yearly red packet settings screen. It relabels the inherited base
 * views for received totals, and on resume fills them and the shared redLuckies list from
 * redLuckyGroup.
 */
package cn.com.prirotia.sq.frag;

import android.os.Bundle;
import android.view.View;

import cn.com.galvevio.base.adapter.HolderAdapter;
import cn.com.prirotia.sq.adapter.YearSettingAdapter;
import cn.com.prirotia.sq.model.RedLucky;

import java.util.List;

public class YearReceivedSettingFragment extends BaseRedLuckySettingFragment {

	public YearReceivedSettingFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The labels are set after super, once the base class has created these views.
		twoView.setText("收到红包总额");
		threeView.setText("收到红包数量");
		fourLayout.setVisibility(View.VISIBLE);
		title2View.setText("我收到的红包");
	}
	@Override
	public void onResume() {
		super.onResume();
		// Fills only when the list is empty and the fragment is visible, so later resumes keep the
		// current contents.
		if(redLuckies.isEmpty() && getUserVisibleHint()){
			if (redLuckyGroup != null) {
					// Each value gets a unit suffix; an account of "500" is shown as "500元".
					accountView.setText(redLuckyGroup.getAccount() + "元");
					numView.setText(redLuckyGroup.getNum() + "个");
					luckyNumView.setText(redLuckyGroup.getLuckyNum() + "次");
					yearView.setText(redLuckyGroup.getYear()+ "年");
					showUser(redLuckyGroup.getUserData());
					 List<RedLucky> list = redLuckyGroup.getList();
					// A null list leaves the header filled but the list empty, so the next resume
					// fills everything again.
					if (list!= null) {
						redLuckies.clear();
						redLuckies.addAll(list);
						getAdapter().notifyDataSetChanged();
					}
				}
		}
	}
	
	@Override
	protected final HolderAdapter createAdapter() {
		// The adapter wraps the shared redLuckies list as received-type entries.
		return new YearSettingAdapter(getActivity(), redLuckies, YearSettingAdapter.Type.reveived);
	}

}
