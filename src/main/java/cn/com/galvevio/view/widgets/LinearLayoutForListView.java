/*
 * Shows all of an adapter's rows at once as plain children of a vertical LinearLayout, with no
 * recycling. setAdapter creates each row and gives it a RowClick that holds the row's position.
 * Because RowClick reads itemClickListener only when tapped, the listener and the adapter can be
 * set in either order. setDivider and setDividerHeight share dividerColor and dividerHeight, and
 * each rebuilds the divider drawable from both values.
 */
package cn.com.galvevio.view.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A vertical LinearLayout that shows every row of an adapter (for lists inside a ScrollView). Each
 * setAdapter call rebuilds the rows; the item click listener is looked up at click time.
 */
public class LinearLayoutForListView extends LinearLayout {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private OnItemClickListener itemClickListener;
	/**
	 * Colour 0 is fully transparent, so the gaps stay invisible until setDivider is called.
	 */
	private int dividerColor = 0;
	private int dividerHeight = 1;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(ListAdapter adapter) {
		// Removes the rows of any earlier adapter; without this, each call would add a second
		// copy. The adapter is not observed, so changed data shows only when setAdapter is called
		// again. A null adapter throws at getCount.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// convertView is always null, so the adapter builds a new row for every position.
			View row = adapter.getView(i, null, this);
			row.setOnClickListener(new RowClick(i));
			addView(row);
		}
	}

	/**
	 * @param colorResId colour of the lines between rows
	 */
	public void setDivider(int colorResId) {
		dividerColor = getResources().getColor(colorResId);
		updateDivider();
	}

	/**
	 * @param dp line height in dp (at least one pixel)
	 */
	public void setDividerHeight(float dp) {
		// Rounds dp times density and never goes below 1 px. For example, 0.5 dp at density 3
		// gives round(1.5) = 2 px, and 0.2 dp at density 2 gives 0, which is raised to 1.
		dividerHeight = Math.max(1, Math.round(dp * getResources().getDisplayMetrics().density));
		updateDivider();
	}

	private void updateDivider() {
		GradientDrawable line = new GradientDrawable();
		line.setColor(dividerColor);
		// A vertical LinearLayout takes the gap between rows from the drawable's intrinsic height,
		// so only dividerHeight matters here; the width of 1 is nominal.
		line.setSize(1, dividerHeight);
		setDividerDrawable(line);
		// Draws lines only between rows, never above the first row or below the last.
		setShowDividers(SHOW_DIVIDER_MIDDLE);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	private final class RowClick implements View.OnClickListener {
		private final int position;

		RowClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(position);
			}
		}
	}
}
