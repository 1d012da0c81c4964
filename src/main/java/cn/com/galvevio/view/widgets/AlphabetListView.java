/*
 * Wraps a single ListView that fills this frame and passes its item clicks to a forwarder that is
 * given this view.
 */
package cn.com.galvevio.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Holds a ListView whose item clicks go to itemClickListener through AlphabetItemClickForwarder.
 */
public class AlphabetListView extends FrameLayout {

	/**
	 * Package-private field, null until code in this package assigns it.
	 */
	AdapterView.OnItemClickListener itemClickListener;

	public AlphabetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ListView listView = new ListView(context);
		listView.setOnItemClickListener(new AlphabetItemClickForwarder(this));
		addView(listView);
	}
}
