/*
 * Supplies the cells of a grid, each with an icon and an optional label, and sizes each cell from
 * the screen width. getCount pads the count beyond the real items. getItemAt returns null for
 * those extra positions, and getView draws them as blank cells.
 */
package cn.com.prirotia.sq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.GridItemInfo;

import java.util.List;

public final class GridAdapter extends BaseAdapter {

	private List<GridItemInfo> gridItemInfos;
	private Context context;
	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public GridAdapter(Context context, List<GridItemInfo> gridItemInfos) {
		this.gridItemInfos = gridItemInfos;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		int count = gridItemInfos != null ? gridItemInfos.size() : 0;
		// more than one row: pad with empty cells to whole rows of three
		if(count > 3) {
			// Counts above three are rounded to rows of three plus extra cells. For example, 4
			// items give (1+1+1)*3 = 9 cells and 6 items give (2+1+1)*3 = 12. Counts of three or
			// fewer are left as they are.
			count = (count/3 + 1 + 1)*3;
		}
		return count;
	}

	public GridItemInfo getItemAt(int postion) {
		// Padded positions and negative positions yield null, which getView takes as a blank cell.
		return this.gridItemInfos != null && postion >= 0 && postion < this.gridItemInfos.size()
				? this.gridItemInfos.get(postion)
				: null;
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new GridViewHolder();
			// The row is inflated with no parent, so its size comes only from the layout params
			// set below.
			convertView = this.inflater.inflate(
					R.layout.item_main_frag_grid, null);
			WindowManager windowManager = (WindowManager) this.context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int width = display.getWidth();
			// The width is divided by 3 in integer arithmetic before scaling. For example, 1080 px
			// gives 360 * 0.78 = 280.8, and the cast then gives 280 px.
			double itemHeight = width / 3 * 0.78d;
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, (int) itemHeight);
			convertView.setLayoutParams(param);
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.tv_text);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.tv_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView
					.getTag();
		}

		GridItemInfo gridItemInfo = getItemAt(position);
		if (gridItemInfo != null) {
			// An empty text hides the label so the icon stands alone in the cell.
			if(TextUtils.isEmpty(gridItemInfo.getText())) {
				viewHolder.label.setVisibility(View.GONE);
			} else {
				viewHolder.label.setVisibility(View.VISIBLE);
				viewHolder.label.setText(gridItemInfo.getText());
			}
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.icon.setImageResource(gridItemInfo.getDrawableId());
		} else {
			// Both views are hidden on blank cells, and the branch above makes them visible again
			// when the view is recycled for a real item.
			viewHolder.label.setVisibility(View.GONE);
			viewHolder.icon.setVisibility(View.GONE);
		}

		return convertView;
	}

	final class GridViewHolder {
		public TextView label;
		public ImageView icon = null;
	}

}
