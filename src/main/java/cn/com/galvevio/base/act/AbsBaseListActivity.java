/*
 * List screen on the base frame: it adds a pull-to-refresh list layout to the content area and
 * registers itself for item clicks, header refresh and load-more, leaving those callbacks to
 * subclasses. An empty-state view with an image, two texts and a button is prepared and kept
 * hidden.
 */
package cn.com.galvevio.base.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.base.R;
import cn.com.galvevio.view.widgets.HeaderRefreshListener;
import cn.com.galvevio.view.widgets.LoadMoreListener;
import cn.com.galvevio.view.widgets.UpFreshListView;

/**
 * 基础框架ListActivity
 **/
public abstract class AbsBaseListActivity extends AbsBaseActivity implements
		AdapterView.OnItemClickListener, HeaderRefreshListener, LoadMoreListener {
	protected UpFreshListView listView;
	protected LinearLayout emptyLayout;// 添加的布局主要用于listview无数据时显示

	protected ImageView emptyImage;
	protected TextView emptyReferText;
	protected TextView emptyReferText2;
	protected Button emptyButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		View rootView = LayoutInflater.from(this).inflate(
				R.layout.com_listview_layout, mainLayout, false);
		mainLayout.addView(rootView);
		listView = (UpFreshListView) rootView
				.findViewById(R.id.common_listview);
		// Because this activity registers itself for all three events, subclasses supply the
		// click, header-refresh and load-more handling.
		listView.setOnItemClickListener(this);
		listView.setOnScrollLoadMoreListener(this);
		listView.setOnHeaderRefreshListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.common_listview_empty_layout);
		View view = LayoutInflater.from(this).inflate(R.layout.com_list_empty_view,
				emptyLayout, false);
		emptyImage = (ImageView) view.findViewById(R.id.list_empty_view_iv);
		emptyReferText = (TextView) view
				.findViewById(R.id.list_empty_view_tv_refer);
		emptyReferText2 = (TextView) view
				.findViewById(R.id.list_empty_view_tv_refer2);
		emptyButton = (Button) view.findViewById(R.id.list_empty_view_btn);
		emptyLayout.addView(view);
		// Starts hidden; subclasses show emptyLayout themselves when the list has no data, using
		// the views kept in the fields above.
		emptyLayout.setVisibility(View.GONE);
	}
}
