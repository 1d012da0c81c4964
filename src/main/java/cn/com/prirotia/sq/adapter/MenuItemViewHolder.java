/*
 * Holds the title view of one menu row for MenuItemAdapter.
 */
package cn.com.prirotia.sq.adapter;

import android.widget.TextView;

public final class MenuItemViewHolder {

	public TextView title;

}
