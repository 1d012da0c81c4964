/*
 * Binds menu entries to single-text rows through the base holder adapter's createHolder,
 * bindHolder and getItemLayoutId hooks. editMode starts true and nothing in this class changes it,
 * so getItemLayoutId returns the edit layout.
 */
package cn.com.prirotia.sq.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.base.adapter.HolderAdapter;
import cn.com.prirotia.sq.MenuItemVO;
import cn.com.prirotia.sq.R;

import java.util.List;

public final class MenuItemAdapter extends HolderAdapter {

	/**
	 * gravity is read only in createHolder, so setCenteredGravity affects only rows created after
	 * it is called.
	 */
	private int gravity = Gravity.LEFT;

	private boolean editMode = true;

	public MenuItemAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	protected Object createHolder(View view) {
		MenuItemViewHolder viewHolder = new MenuItemViewHolder();
		viewHolder.title = (TextView) view
				.findViewById(R.id.del_dialog_item_tv);
		viewHolder.title.setGravity(gravity);
		return viewHolder;
	}

	@Override
	protected void bindHolder(Object obj, Object holder) {
		MenuItemVO item = (MenuItemVO) obj;
		MenuItemViewHolder viewHolder = (MenuItemViewHolder) holder;
		// A null item leaves the title as it was.
		if (item != null) {
			viewHolder.title.setText(item.getTitle());
		}
	}

	@Override
	protected int getItemLayoutId() {
		return editMode ? R.layout.edit_dialog_menu_item
				: R.layout.del_dialog_menu_item;
	}

	public void setCenteredGravity() {
		gravity = Gravity.CENTER_HORIZONTAL;
	}

}
