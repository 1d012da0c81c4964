package cn.com.prirotia.sq.act;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.prirotia.sq.MenuItemVO;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.menu.BaseMenuPop;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.utils.ActivityNavigator;

import java.util.ArrayList;

final class WXGroupMenuItemListener implements BaseMenuPop.OnMenuItemClickListener {
	final WXGroupMoneyItemListener listItem;

	WXGroupMenuItemListener(WXGroupMoneyItemListener wxgroupmoneyitemlistener) {
		listItem = wxgroupmoneyitemlistener;
	}

	@Override
	public final void onMenuItemClick(MenuItemVO menuitemvo) {
		switch (menuitemvo.getId()) {
		case 0:
			// With a single entity no amount edit is offered. The popup is dismissed here because
			// the return skips the dismiss at the end.
			if (listItem.activity.receiveEntities.size() == 1) {
				listItem.activity.groupMenuPop.dismiss();
				return;
			}
			ItemModel itemmodel = new ItemModel();
			SharedPreferences sharedpreferences = listItem.activity
					.getSharedPreferences("wxgroup", Context.MODE_PRIVATE);
			String s = sharedpreferences.getString("money",
					listItem.activity.getString(R.string.wxgroup_money_default));
			String s1 = sharedpreferences
					.getString("count",
							listItem.activity
									.getString(R.string.wxgroup_count_default));
			// If either stored value is not numeric, no editor opens and the menu is just
			// dismissed below.
			if (cn.com.galvevio.core.util.StringUtil.isNumeric(s)
					&& cn.com.galvevio.core.util.StringUtil.isNumeric(s1)) {
				// Leave at least 0.01 for each of the other packets.
				double d = Double.parseDouble(s)
						- (Integer.parseInt(s1) - 1) * 0.01;
				itemmodel.setText(listItem.activity.currentEntity.getAccount());
				itemmodel.setType(ItemModel.Type.numberDecimal);
				itemmodel.setMin(0.01);
				itemmodel.setMax(d);
				// Two decimals matches the 0.01 minimum step.
				itemmodel.setDecimal(2);
				itemmodel.setMaxHint(listItem.activity
						.getString(R.string.wxgroup_money_limit));
				ActivityNavigator.startSimpleEditWithModel(
						listItem.activity, itemmodel, 5);
			}
			break;
		case 1:
			// Passes every entity's user id in list order, not just the current one.
			ArrayList<String> arraylist = new ArrayList<String>();
			int i = listItem.activity.receiveEntities.size();
			for (int j = 0; j < i; j++)
				arraylist
						.add(listItem.activity.receiveEntities
								.get(j).getUserId());

			ActivityNavigator.startContactsForList(listItem.activity, arraylist, 0, 2);
			break;
		case 2:
			UserData userdata = new UserData();
			userdata.setId(listItem.activity.currentEntity.getUserId());
			userdata.setName(listItem.activity.currentEntity.getName());
			userdata.setLogo(listItem.activity.currentEntity.getLogo());
			ActivityNavigator.startUserEdit(listItem.activity, userdata, 3);
			break;
		// Edits the current entity's message under request code 9.
		case 3:
			ActivityNavigator.startSimpleEdit(listItem.activity,
					listItem.activity.currentEntity.getMsg(), -1, 9);
			break;
		}
		// Every handled or unknown item id ends with the popup closed.
		listItem.activity.groupMenuPop.dismiss();
	}
}
