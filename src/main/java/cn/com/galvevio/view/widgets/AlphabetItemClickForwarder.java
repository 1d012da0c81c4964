package cn.com.galvevio.view.widgets;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards item clicks to the AlphabetListView's item click listener, if one
 * is set.
 */
final class AlphabetItemClickForwarder implements AdapterView.OnItemClickListener {
	final AlphabetListView listView;

	AlphabetItemClickForwarder(AlphabetListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The listener is read at click time. Changes after construction take effect, and a null
		// listener drops the click.
		if (listView.itemClickListener != null) {
			listView.itemClickListener.onItemClick(parent, view, position, id);
		}
	}
}
