/*
 * Lists items as rows with a title and a text, reusing inflated rows through a holder kept in the
 * view tag. The adapter keeps the caller's list itself rather than a copy, so changes to that list
 * show up when the rows are next drawn.
 */
package cn.com.prirotia.sq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.ItemModel;

import java.util.List;

public final class ItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ItemModel> items;

	public ItemAdapter(Context context, List<ItemModel> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null, because getCount calls size on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike a bounds-checked lookup, an out-of-range position throws here.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_item, parent, false);
			holder = new ItemViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			// Storing the holder in the tag lets recycled rows reuse the two views without
			// searching the layout again.
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		holder.titleView.setText(items.get(position).getTitle());
		holder.textView.setText(items.get(position).getText());
		return convertView;
	}

	final static class ItemViewHolder {
		private TextView titleView;
		private TextView textView;
	}
}
