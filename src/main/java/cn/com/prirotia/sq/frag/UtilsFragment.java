/*
 * Tools tab of the main tab activity: a grid with one entry that opens a web page in the in-app
 * browser. onCreate builds the item list and adapter once, and onCreateView attaches them to the
 * grid. onItemClick maps the tapped position back to its item and acts on the item's tag.
 * onMainTabShown sets the activity title to the tab's name.
 */
package cn.com.prirotia.sq.frag;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.galvevio.base.act.BrowserLauncher;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.act.MainTabActivity;
import cn.com.prirotia.sq.adapter.GridAdapter;
import cn.com.prirotia.sq.listener.MainTabListener;
import cn.com.prirotia.sq.model.GridItemInfo;

import java.util.ArrayList;
import java.util.List;

public class UtilsFragment extends BaseFragment implements AdapterView.OnItemClickListener, MainTabListener {

	/**
	 * grid item
	 */
	private final int screenshotTag = 30001;

	/**
	 * view
	 */
	private GridView gridView = null;

	/**
	 * data
	 */
	private GridAdapter gridAdapter = null;
	private List<GridItemInfo> items = null;


	/**
	 * override method
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate rather than onCreateView, so the same items and adapter are reused
		// when the view is recreated.
		items = new ArrayList<GridItemInfo>();
		items.add(new GridItemInfo("度娘", screenshotTag, R.drawable.default_gold));
		gridAdapter = new GridAdapter(getActivity(), items);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_main, container, false);
		gridView = (GridView) view.findViewById(R.id.gv_main);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	public final void onMainTabShown(MainTabActivity activity) {
		// Sets the shared title whenever this tab becomes the visible one.
		activity.getTitleView().setText(R.string.tab_utils);
	}

	@Override
	public final void onMainTabHidden(MainTabActivity activity) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes items directly, which works because the grid has no header rows.
		GridItemInfo info = items.get(position);
		switch (info.getTag()) {
		case screenshotTag:
			Activity activity = getActivity();
			String title = info.getText();
			String url = "http://www.baidu.com";
			// Passes the fixed label, the item's text and the page address to the in-app browser.
			BrowserLauncher.openInnerBrowser(activity, "截图神器", title, url);
			break;

		default:
			// Unknown tags are ignored.
			break;
		}
	}

}
