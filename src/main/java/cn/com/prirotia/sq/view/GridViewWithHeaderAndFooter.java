/*
 * Lets a grid show full-width rows above and below its items by wrapping the real adapter.
 * HeaderFooterAdapter maps each position to a header, an item, a footer or a blank cell using the
 * current column count. The grid pushes that count to the adapter whenever an adapter is set and
 * whenever the grid is measured. Each header and footer view sits in the first cell of its row,
 * and FixedViewLayout stretches it across the row.
 */
package cn.com.prirotia.sq.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView whose header and footer views each fill a whole row. Wrap each one in a FixedViewLayout
 * of this grid and set a HeaderFooterAdapter; the grid tells the adapter its column count.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * A header or footer: its content view, the FixedViewLayout holding it, and whether its cell
     * can be clicked.
     */
    public static class FixedViewInfo {
        public View view;
        public ViewGroup container;
        /**
         * Read by isEnabled for the row's first cell only; the blank cells beside it stay
         * disabled.
         */
        public boolean selectable;
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // setNumColumns ignores a count of 0 or less, so an adapter set before the grid knows its
        // columns keeps 1 until onMeasure.
        if (adapter instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) adapter).setNumColumns(getNumColumns());
        }
        super.setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto_fit the column count is known only once the grid has been measured.
        if (getAdapter() instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) getAdapter()).setNumColumns(getNumColumns());
        }
    }

    /**
     * Holder of a header or footer; it is laid out in the row's first cell but measured to the
     * grid's full inner width.
     */
    public class FixedViewLayout extends FrameLayout {

        public FixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Example: a 1080 px grid with 24 px padding on each side measures the holder at 1032
            // px, the whole row instead of one cell.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Puts each header in a row of its own before the wrapped adapter's items and each footer in a
     * row after them. The other cells of those rows, and the empty cells that finish the last item
     * row before a footer, are blank, disabled and have no item.
     */
    public static class HeaderFooterAdapter implements ListAdapter {
        /**
         * Stored as given, not copied, so later changes to these lists shift positions without any
         * notification.
         */
        private final ArrayList<FixedViewInfo> headers;
        private final ArrayList<FixedViewInfo> footers;
        private final ListAdapter adapter;
        /**
         * Tells registered observers when the column count changes; data changes of the wrapped
         * adapter reach them directly.
         */
        private final DataSetObservable observable = new DataSetObservable();
        private int numColumns = 1;

        public HeaderFooterAdapter(ArrayList<FixedViewInfo> headers,
                ArrayList<FixedViewInfo> footers, ListAdapter adapter) {
            // A null list becomes an empty one, so the counting code needs no null checks; only
            // adapter may stay null.
            this.headers = headers != null ? headers : new ArrayList<FixedViewInfo>();
            this.footers = footers != null ? footers : new ArrayList<FixedViewInfo>();
            this.adapter = adapter;
        }

        void setNumColumns(int numColumns) {
            // Only a real change notifies, so repeated measures with the same count set off no
            // further change events.
            if (numColumns > 0 && numColumns != this.numColumns) {
                this.numColumns = numColumns;
                observable.notifyChanged();
            }
        }

        private int getHeaderCells() {
            return headers.size() * numColumns;
        }

        /** Item cells, rounded up to whole rows when footers follow. */
        private int getItemCells() {
            int count = adapter != null ? adapter.getCount() : 0;
            // Example: 7 items on 3 columns with a footer give (7+2)/3*3 = 9 cells, two of them
            // blank; without footers the partial row stays at 7.
            return footers.isEmpty() ? count : (count + numColumns - 1) / numColumns * numColumns;
        }

        /** Index in the wrapped adapter, or -1 for a header, footer or blank cell. */
        private int getAdapterPosition(int position) {
            int adjusted = position - getHeaderCells();
            // Example with 1 header, 3 columns and 7 items: position 3 is item 0 and position 9 is
            // item 6, while position 10 gives 7 and so -1.
            return adjusted >= 0 && adapter != null && adjusted < adapter.getCount() ? adjusted : -1;
        }

        /** The header or footer whose row starts at this position, or null. */
        private FixedViewInfo getFixedView(int position) {
            // Only a row's first cell holds the header or footer view; its other cells get null
            // here and are drawn blank.
            if (position % numColumns != 0) {
                return null;
            }
            if (position < getHeaderCells()) {
                return headers.get(position / numColumns);
            }
            int footerCell = position - getHeaderCells() - getItemCells();
            // Same example with a footer: items end at 3 + 9 = 12, so position 12 gives footerCell
            // 0 and the first footer, while position 9 gives -3 and null.
            return footerCell >= 0 ? footers.get(footerCell / numColumns) : null;
        }

        @Override
        public int getCount() {
            // Every header and footer row counts a full numColumns cells; the example gives 3 + 9
            // + 3 = 15.
            return getHeaderCells() + getItemCells() + footers.size() * numColumns;
        }

        @Override
        public Object getItem(int position) {
            int adapterPosition = getAdapterPosition(position);
            return adapterPosition >= 0 ? adapter.getItem(adapterPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            int adapterPosition = getAdapterPosition(position);
            return adapterPosition >= 0 ? adapter.getItemId(adapterPosition) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int adapterPosition = getAdapterPosition(position);
            if (adapterPosition >= 0) {
                return adapter.getView(adapterPosition, convertView, parent);
            }
            FixedViewInfo info = getFixedView(position);
            if (info != null) {
                // The same container is returned each time; getItemViewType marks it as ignored,
                // so the grid does not recycle it for another position.
                return info.container;
            }
            // The first cell of this blank's row: a header or footer, or null for the fillers that
            // close the last item row.
            final FixedViewInfo row = getFixedView(position - position % numColumns);
            View blank = new View(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // The grid places the next row below a row's last cell, so a blank cell takes
                    // the height of its row's header or footer.
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                            row != null ? row.container.getMeasuredHeight() : 0);
                }
            };
            blank.setVisibility(View.INVISIBLE);
            return blank;
        }

        @Override
        public int getItemViewType(int position) {
            int adapterPosition = getAdapterPosition(position);
            // Header, footer and blank cells are never recycled.
            return adapterPosition >= 0 ? adapter.getItemViewType(adapterPosition)
                    : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public int getViewTypeCount() {
            // Extra cells use the ignored type and need no slot of their own; with no adapter the
            // count is 1, since a list refuses a count below 1.
            return adapter != null ? adapter.getViewTypeCount() : 1;
        }

        @Override
        public boolean isEmpty() {
            return getCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return headers.isEmpty() && footers.isEmpty() && (adapter == null || adapter.areAllItemsEnabled());
        }

        @Override
        public boolean isEnabled(int position) {
            int adapterPosition = getAdapterPosition(position);
            if (adapterPosition >= 0) {
                return adapter.isEnabled(adapterPosition);
            }
            FixedViewInfo info = getFixedView(position);
            return info != null && info.selectable;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Registered on both, so observers hear column changes from here and data changes
            // straight from the wrapped adapter.
            observable.registerObserver(observer);
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
            if (adapter != null) {
                adapter.unregisterDataSetObserver(observer);
            }
        }
    }
}
