/*
 * Menu dialog whose entries come from the wxgroup_menu string array. Each string becomes a
 * MenuItemVO whose id is its array index, so ids run from 0 to n-1 in resource order.
 */
package cn.com.prirotia.sq.menu;

import android.content.Context;

import cn.com.prirotia.sq.MenuItemVO;
import cn.com.prirotia.sq.R;

import java.util.ArrayList;
import java.util.List;

public class WXGroupMenuPop extends BaseMenuPop {
	public WXGroupMenuPop(Context context) {
		super(context);
	}
	
	@Override
	protected final List<MenuItemVO> loadMenuItems() {
		String[] items = getContext().getResources().getStringArray(R.array.wxgroup_menu);
		List<MenuItemVO> list = new ArrayList<MenuItemVO>();
		for(int i = 0, len = items.length; i < len; i++) {
			MenuItemVO itemVO = new MenuItemVO();
			itemVO.setId(i);
			itemVO.setTitle(items[i]);
			list.add(itemVO);
		}
		return list;
	}
}
