/*
 * Handles choices in the popup menu for one receiver on the group settings screen; the receiver is
 * the activity's currentEntity, reached through the WXGroupMoneyItemListener that created this
 * listener. Each menu id starts a different editor for a result: amount, contact list, user
 * details or message. The popup is dismissed after every choice, including ids that match no case.
 */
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
	final WXGroupMoneyItemListener itemListener;

	WXGroupMenuItemListener(WXGroupMoneyItemListener wxgroupmoneyitemlistener) {
		itemListener = wxgroupmoneyitemlistener;
	}

	@Override
	public final void onMenuItemClick(MenuItemVO menuitemvo) {
		switch (menuitemvo.getId()) {
		case 0:
			// With only one receiver the amount editor is not opened; the menu is just closed.
			if (itemListener.activity.receiveEntities.size() == 1) {
				itemListener.activity.groupMenuPop.dismiss();
				return;
			}
			ItemModel itemmodel = new ItemModel();
			SharedPreferences sharedpreferences = itemListener.activity
					.getSharedPreferences("wxgroup", Context.MODE_PRIVATE);
			String money = sharedpreferences.getString("money",
					itemListener.activity.getString(R.string.wxgroup_money_default));
			String count = sharedpreferences
					.getString("count",
							itemListener.activity
									.getString(R.string.wxgroup_count_default));
			// If either stored value is not numeric, no editor opens and the menu simply closes.
			if (cn.com.galvevio.core.util.StringUtil.isNumeric(money)
					&& cn.com.galvevio.core.util.StringUtil.isNumeric(count)) {
				// Leave at least 0.01 for each of the other packets.
				double maxAmount = Double.parseDouble(money)
						- (Integer.parseInt(count) - 1) * 0.01;
				// The editor starts from the receiver's current amount and accepts 0.01 to
				// maxAmount with two decimals, request code 5; money 10 with count 5 gives 10 - 4
				// × 0.01 = 9.96.
				itemmodel.setText(itemListener.activity.currentEntity.getAccount());
				itemmodel.setType(ItemModel.Type.numberDecimal);
				itemmodel.setMin(0.01);
				itemmodel.setMax(maxAmount);
				itemmodel.setDecimal(2);
				itemmodel.setMaxHint(itemListener.activity
						.getString(R.string.wxgroup_money_limit));
				ActivityNavigator.startSimpleEditWithModel(
						itemListener.activity, itemmodel, 5);
			}
			break;
		case 1:
			// Collects every receiver's user id for the contact list, request code 2.
			ArrayList<String> userIds = new ArrayList<String>();
			int size = itemListener.activity.receiveEntities.size();
			for (int j = 0; j < size; j++)
				userIds
						.add(itemListener.activity.receiveEntities
								.get(j).getUserId());

			ActivityNavigator.startContactsForList(itemListener.activity, userIds, 0, 2);
			break;
		case 2:
			// Copies the receiver's id, name and logo into a UserData for the user editor, request
			// code 3.
			UserData userdata = new UserData();
			userdata.setId(itemListener.activity.currentEntity.getUserId());
			userdata.setName(itemListener.activity.currentEntity.getName());
			userdata.setLogo(itemListener.activity.currentEntity.getLogo());
			ActivityNavigator.startUserEdit(itemListener.activity, userdata, 3);
			break;
		case 3:
			// Opens the simple editor on the receiver's message, request code 9.
			ActivityNavigator.startSimpleEdit(itemListener.activity,
					itemListener.activity.currentEntity.getMsg(), -1, 9);
			break;
		}
		itemListener.activity.groupMenuPop.dismiss();
	}
}
