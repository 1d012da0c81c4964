/*
 * Forwards a tapped menu row to the pop's item listener, and does nothing when no listener is set.
 */
package cn.com.prirotia.sq.menu;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final BaseMenuPop pop;
	MenuItemClickListener(BaseMenuPop pop) {
		this.pop = pop;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (pop.itemClickListener != null) {
			// Header rows are subtracted so that positions map to items; for example, with one
			// header, position 1 is item 0.
			pop.itemClickListener.onMenuItemClick(pop.items.get(position - pop.listView.getHeaderViewsCount()));
		}
	}
}
