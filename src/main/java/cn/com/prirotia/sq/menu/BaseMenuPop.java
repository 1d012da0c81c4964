/*
 * Bottom-anchored menu dialog. The constructor inflates a list and a cancel button, asks the
 * subclass for its items, binds them through a centered MenuItemAdapter, wires both click
 * listeners, and then sizes and animates the window. Item taps go through MenuItemClickListener to
 * whatever setItemClickListener stored, and cancel dismisses the dialog.
 */
package cn.com.prirotia.sq.menu;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import cn.com.galvevio.core.util.android.DisplayUtils;
import cn.com.prirotia.sq.MenuItemVO;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.adapter.MenuItemAdapter;

import java.util.List;

public abstract class BaseMenuPop extends Dialog {
	/**
	 * Package-private so that MenuItemClickListener can read items, listView and
	 * itemClickListener.
	 */
	List<MenuItemVO> items;
	ListView listView;
	private Button cancelButton;
	OnMenuItemClickListener itemClickListener;
	private MenuItemAdapter adapter;
	
	public BaseMenuPop(Context context) {
		super(context, R.style.editmenu_dialog);
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.editmenu_pop,
				null);
		listView = (ListView) view.findViewById(R.id.common_listview);
		listView.setDividerHeight(DisplayUtils.dipToPx(getContext(), 1f));
		// This is called from the base constructor before any subclass field initialisers run, so
		// implementations must not depend on their own instance fields.
		items = loadMenuItems();
		adapter = new MenuItemAdapter(getContext(), items);
		adapter.setCenteredGravity();
		listView.setAdapter(adapter);
		cancelButton = (Button) view.findViewById(R.id.editmenu_pop_cancel_btn);

		listView.setOnItemClickListener(new MenuItemClickListener(this));
		cancelButton.setOnClickListener(new MenuCancelClickListener(this));
		
		this.setContentView(view);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.view_animation);
	}
	
	protected abstract List<MenuItemVO> loadMenuItems();
	
	public final void setItemClickListener(
			OnMenuItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public static interface OnMenuItemClickListener {
		public void onMenuItemClick(MenuItemVO itemVO);
	}
}
