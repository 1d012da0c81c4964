/*
 * Lists the red packets one user sent in a year, under a header that shows the year, total amount
 * and packet count. onActivityCreated starts LoadGroupTask only when no records are loaded and the
 * fragment is visible. The task builds a RedLuckyGroup with fixed totals and the default user, and
 * asks RedLuckyCalculator for a list of 10 packets. bindGroup copies that list into records, which
 * the adapter shares. Clicks on header parts or rows open the yearly send-setting screen with
 * currentGroup. A result with request code 7 replaces and rebinds the group, and code 5 only
 * changes the shown year.
 */
package cn.com.prirotia.sq.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.base.adapter.HolderAdapter;
import cn.com.galvevio.core.util.android.VersionUtils;
import cn.com.galvevio.view.widgets.pulltorefresh.PullToRefreshBase;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.YearOptions;
import cn.com.prirotia.sq.adapter.RedLuckyRecordAdapter;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.model.RedLucky;
import cn.com.prirotia.sq.model.RedLuckyGroup;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.ActivityNavigator;
import cn.com.prirotia.sq.utils.CommonUtils;
import cn.com.prirotia.sq.utils.RedLuckyCalculator;

import java.util.ArrayList;
import java.util.List;

public class SentRedLuckyFragment extends BaseListFragment<RedLucky> implements View.OnClickListener{

	/**
	 * The adapter holds this list by reference, so bindGroup clears and refills it in place;
	 * assigning a new list would leave the adapter showing stale data.
	 */
	private List<RedLucky> records = new ArrayList<RedLucky>();
	/**
	 * Null until the first load finishes. It is assigned on LoadGroupTask's background thread and
	 * in onActivityResult, and passed unchanged to the setting screen.
	 */
	RedLuckyGroup currentGroup;
	private TextView yearView, numView, titleView;
	private ImageView logoView;
	/**
	 * Package-visible and watched by SentRedLuckyTextWatcher, so every setText from bindGroup
	 * triggers that watcher.
	 */
	TextView accountView;
	private LinearLayout timeLayout, sentLayout;
	private View topLayout;
	private ViewGroup navLayout;
	private ImageButton backButton;
	private TextView majorTitleView;
	
	
	
	public SentRedLuckyFragment() {

	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The base class inflates the list layout. Its own nav bar is shown and recoloured here
		// because onActivityCreated hides the host's bar.
		View view = super.onCreateView(inflater, container,savedInstanceState);
		navLayout = (ViewGroup) view.findViewById(R.id.layout_nav);
		navLayout.setVisibility(View.VISIBLE);
		navLayout.setBackgroundColor(getResources().getColor(R.color.redlucky_nav_bg));
		backButton = (ImageButton) view.findViewById(R.id.ib_nav_back);
		backButton.setOnClickListener(this);
		majorTitleView = (TextView) view.findViewById(R.id.title_major);
		majorTitleView.setText("发出的红包");
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();
		if(activity instanceof AbsBaseActivity)((AbsBaseActivity)activity).getNavbarLayout().setVisibility(View.GONE);
		// Pull-to-refresh is off, which matches the empty onRefresh.
		listView.setPullToRefreshEnabled(false);
		// Loads only once. It is skipped when records already holds data, for example after the
		// view is recreated, and when the fragment is not visible to the user.
		if (records.isEmpty()&&getUserVisibleHint()) {
			// If VersionUtils reports Honeycomb or Honeycomb MR1, the task runs on the thread-pool
			// executor; otherwise it uses plain execute.
			if(VersionUtils.hasHoneycomb() || VersionUtils.hasHoneycombMr1())
				new LoadGroupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				new LoadGroupTask().execute();
		}
	}

	@Override
	protected final View createHeaderView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.redlucky_top, null);
		topLayout = view.findViewById(R.id.redlucky_top_layout);
		topLayout.setOnClickListener(this);
		yearView = (TextView) view.findViewById(R.id.redlucky_top_time);
		timeLayout = (LinearLayout) view.findViewById(R.id.redlucky_top_time_layout);
		timeLayout.setOnClickListener(this);
		accountView = (TextView) view.findViewById(R.id.redlucky_top_accountview);
		accountView.setOnClickListener(this);
		titleView = (TextView) view.findViewById(R.id.redlucky_top_titleview);
		titleView.setOnClickListener(this);
		sentLayout = (LinearLayout) view.findViewById(R.id.redlucky_top_sentlayout);
		sentLayout.setVisibility(View.VISIBLE);
		sentLayout.setOnClickListener(this);
		numView = (TextView) view.findViewById(R.id.redlucky_top_numview);
		logoView = (ImageView) view.findViewById(R.id.redlucky_top_logoview);
		logoView.setOnClickListener(this);
		accountView.addTextChangedListener(new SentRedLuckyTextWatcher(this));
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Every row opens the same send-setting screen for the whole group, whatever the position.
		ActivityNavigator.startYearSendSetting(getActivity(), currentGroup);
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	protected final HolderAdapter<?, ?> createAdapter() {
		// The adapter wraps records as sent-type entries and sees the rows bindGroup adds later.
		return new RedLuckyRecordAdapter(getActivity(), records,RedLuckyRecordAdapter.Type.sent);
	}
	
	private final class LoadGroupTask extends AsyncTask<Object, Void, Object> {
		@Override
		protected final void onPreExecute() {
			showProgress();
		}

		@Override
		protected final Object doInBackground(Object... params) {
			// The group is built from fixed values: amount 10000.0 formatted by CommonUtils, 10
			// packets, lucky count 199, and the current year as a string.
			currentGroup = new RedLuckyGroup();
			currentGroup.setAccount(CommonUtils.formatMoney(10000.0));
			currentGroup.setNum(10);
			currentGroup.setLuckyNum(199);
			currentGroup.setYear(""+ CommonUtils.getCurrentYear());
			UserData defaultUser = UserDataLoader.getDefaultUser(SentRedLuckyFragment.this.getActivity());
			currentGroup.setUserData(defaultUser);
			// Splits 10000.0 into 10 packets. The list travels as Object and is cast back in
			// onPostExecute.
			return RedLuckyCalculator.buildRedLuckyList(SentRedLuckyFragment.this.getActivity(),10000.0F, 10);
		}

		@Override
		protected final void onPostExecute(Object result) {
			@SuppressWarnings("unchecked")
			List<RedLucky> list = (List<RedLucky>) result;
			// Progress is hidden before the null checks, so it clears even when no list comes
			// back.
			hideProgress();
			if (list != null) {
				if (currentGroup != null) {
					currentGroup.setList(list);
					bindGroup(currentGroup);
				}
			}
		}
	}


	/**
	 * Logo and title come from the parameter, while year, account, count and list come from
	 * currentGroup. Both callers pass currentGroup, so the two sources match.
	 */
	private void bindGroup(RedLuckyGroup group) {
		CommonUtils.showLogo(group.getUserData().getLogo(), logoView);
		yearView.setText(currentGroup.getYear());
		titleView.setText(group.getUserData().getName() + "共发出");
		accountView.setText(currentGroup.getAccount());
		// Concatenating with "" passes a String, because setText(int) would treat the number as a
		// resource id.
		numView.setText(currentGroup.getNum()+ "");
		records.clear();
		records.addAll(currentGroup.getList());
		getAdapter().notifyDataSetChanged();
		// Ends the list's refresh state after the records have been replaced.
		listView.onRefreshComplete();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data is ignored even when it is RESULT_OK.
		if(data != null){
			if(resultCode == Activity.RESULT_OK){
				if(requestCode==5){
					String desc = data.getStringExtra("intent-obj");
					// Only the header text changes; currentGroup keeps its original year.
					yearView.setText(desc);
				}
				else if(requestCode==7){
					currentGroup = (RedLuckyGroup) data.getSerializableExtra("intent-obj");
					// The group returned by the setting screen replaces the current one and is
					// redrawn in full.
					bindGroup(currentGroup);
				}
			}
		}
	}


	@Override
	public void onClick(View v) {
		if(v.equals(timeLayout)){
			ItemModel model = new ItemModel();
			// The current year text is passed as the preselected item, with YearOptions.getYears
			// as the choices and 5 as the request code.
			model.setText(yearView.getText().toString().trim());
			ActivityNavigator.startWheelItemSetting(getActivity(), model, YearOptions.getYears(), 5);
		}
		else if(v.equals(backButton)){
			getActivity().onBackPressed();
		}
		else if(v.equals(logoView) || v.equals(titleView) || v.equals(sentLayout) || v.equals(accountView) || v.equals(topLayout)){
			// Before the first load finishes, currentGroup is null and is passed that way.
			ActivityNavigator.startYearSendSetting(getActivity(), currentGroup);
		}
	}
	
}
