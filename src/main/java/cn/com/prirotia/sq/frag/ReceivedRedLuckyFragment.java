/*
 * Shows a received red packet summary: a header with the user's logo and name, a year, a total
 * amount and two counts, above a list of RedLucky records, with its own nav bar in place of the
 * host's. On resume, when no records are shown yet and the fragment is visible, LoadRecordsTask
 * builds a RedLuckyGroup and a record list off the main thread. showGroup then copies them into
 * the header views and into the records list the adapter reads. Taps on the header or a row open a
 * settings screen for the group, the year row opens a year picker, and results from those screens
 * update the year text or replace the whole group.
 */
package cn.com.prirotia.sq.frag;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.base.adapter.HolderAdapter;
import cn.com.galvevio.core.util.android.DeviceUtils;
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

public class ReceivedRedLuckyFragment extends BaseListFragment<RedLucky> implements View.OnClickListener{
	RedLuckyGroup group;
	/**
	 * This same list instance goes to the adapter in createAdapter, so showGroup refills it in
	 * place; assigning a new list would leave the adapter on the old one.
	 */
	private List<RedLucky> records = new ArrayList<RedLucky>();
	private ImageButton backButton;
	private TextView  titleText,titleView,accountView,yearView,receivedNumView,luckyNumView;
	private ViewGroup navLayout;
	private LinearLayout timeLayout;
	private RelativeLayout receivedLayout;
	private ImageView logoView;
	private View topLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, viewGroup, savedInstanceState);
		navLayout = (ViewGroup) view.findViewById(R.id.layout_nav);
		// This nav bar, with its back button, stands in for the host's, which onActivityCreated
		// hides.
		navLayout.setVisibility(View.VISIBLE);
		navLayout.setBackgroundColor(getResources().getColor(R.color.redlucky_nav_bg));
		titleText = (TextView) view.findViewById(R.id.title_major);
		titleText.setText("收到的红包");
		backButton = (ImageButton) view.findViewById(R.id.ib_nav_back);
		backButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		FragmentActivity activity = getActivity();
		if (activity instanceof AbsBaseActivity) {
			((AbsBaseActivity) activity).getNavbarLayout().setVisibility(View.GONE);
		}

		// Pull-to-refresh is turned off, which is why onRefresh is empty.
		listView.setPullToRefreshEnabled(false);
	}

	@Override
	protected final View createHeaderView() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View topView = inflater.inflate(R.layout.redlucky_top, null);
		topLayout = topView.findViewById(R.id.redlucky_top_layout);
		topLayout.setOnClickListener(this);
		yearView = (TextView)topView.findViewById(R.id.redlucky_top_time);
		timeLayout = (LinearLayout)topView.findViewById(R.id.redlucky_top_time_layout);
		timeLayout.setOnClickListener(this);
		accountView = (TextView)topView.findViewById(R.id.redlucky_top_accountview);
		accountView.setOnClickListener(this);
		titleView = (TextView)topView.findViewById(R.id.redlucky_top_titleview);
		titleView.setOnClickListener(this);
		receivedLayout = (RelativeLayout)topView.findViewById(R.id.redlucky_top_receivedlayout);
		receivedLayout.setVisibility(View.VISIBLE);
		receivedLayout.setOnClickListener(this);
		receivedNumView = (TextView)topView.findViewById(R.id.redlucky_top_received_numview);
		luckyNumView = (TextView)topView.findViewById(R.id.redlucky_top_received_lucky_numview);
		logoView = (ImageView)topView.findViewById(R.id.redlucky_top_logoview);
		logoView.setOnClickListener(this);
		return topView;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) { }

	@Override
	protected final HolderAdapter<?, ?> createAdapter() {
		return new RedLuckyRecordAdapter(getActivity(), records, RedLuckyRecordAdapter.Type.reveived);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The empty check stops later resumes from starting another load once records are filled,
		// unless the loaded list was empty.
		if (records.isEmpty() && getUserVisibleHint()) {
			// On low-end devices and emulators the task runs on the thread pool executor;
			// otherwise execute uses AsyncTask's default executor.
			if (DeviceUtils.isLowEndDevice() || DeviceUtils.isEmulator()) {
				new LoadRecordsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new LoadRecordsTask().execute();
			}
		}
	}

	private void showGroup(RedLuckyGroup group){
		UserData userData = group.getUserData();
		if (userData != null) {
			CommonUtils.showLogo(userData.getLogo(), logoView);
		}

		// The header fields are read from the group field; callers set that field to the object
		// they pass, and the parameter itself is read only for its user data.
		yearView.setText(this.group.getYear());
		if (userData != null) {
			titleView.setText(userData.getName()+ "共收到");
		}

		accountView.setText(this.group.getAccount());
		receivedNumView.setText(this.group.getNum()+"");
		luckyNumView.setText(this.group.getLuckyNum() + "");


		// Refills the shared list in place and notifies the adapter, then ends any refresh state
		// on the list view.
		records.clear();
		records.addAll(this.group.getList());
		getAdapter().notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	private final class LoadRecordsTask extends android.os.AsyncTask<String, Void, List<RedLucky>> {

		private RedLuckyGroup loadedGroup;

		@Override
		protected final List<RedLucky> doInBackground(String[] params) {
			// The group is filled on the worker thread and becomes the fragment's group in
			// onPostExecute.
			loadedGroup = new RedLuckyGroup();
			// The summary values are fixed: an amount of 10000 formatted as money, 10 received,
			// 199 for the lucky count and the current year; the records are built from the same
			// total of 10000 and a count of 10.
			loadedGroup.setAccount(CommonUtils.formatMoney(10000d));
			loadedGroup.setNum(10);
			loadedGroup.setLuckyNum(199);
			loadedGroup.setYear(CommonUtils.getCurrentYear()+"");

			UserDataLoader loader = new UserDataLoader();
			UserData userData = loader.getDefaultUser(getActivity());
			loadedGroup.setUserData(userData);

			return RedLuckyCalculator.buildRedLuckyList(getActivity(), 10000.0F, 10);
		}

		@Override
		protected final void onPostExecute(List<RedLucky> result) {
			hideProgress();
			// If either value is missing, the previous group and records stay as they were, though
			// the progress indicator is still hidden.
			if (result == null || loadedGroup == null) {
				return ;
			}

			group = loadedGroup;
			group.setList(result);
			showGroup(group);
		}

		@Override
		protected final void onPreExecute() {
			showProgress();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// group stays null until the first load finishes, so a tap before then passes null.
		ActivityNavigator.startYearReceivedSetting(getActivity(), group);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results with no data or not RESULT_OK are ignored.
		if (data == null) {
			return ;
		}

		if (resultCode != FragmentActivity.RESULT_OK) {
			return ;
		}

		switch (requestCode) {
		// Code 5 comes from the year picker started in onClick; only the year text changes, not
		// the group.
		case 5:
			String obj = data.getStringExtra("intent-obj");
			yearView.setText(obj);
			break;
			
		case 7:
			// A returned group replaces the current one, and both the header and the list are
			// redrawn from it.
			group = (RedLuckyGroup) data.getSerializableExtra("intent-obj");
			showGroup(group);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched against the header and nav fields; any other view is ignored.
		if (v.equals(timeLayout)) {
			ItemModel model = new ItemModel();
			model.setText(yearView.getText().toString().trim());
			// Preselects the year now shown and asks for request code 5, which onActivityResult
			// handles.
			ActivityNavigator.startWheelItemSetting(getActivity(), model, YearOptions.getYears(), 5);
		}else if(v.equals(backButton)){
			getActivity().onBackPressed();
		}else if(v.equals(accountView) || v.equals(titleView) || v.equals(receivedLayout) || v.equals(logoView) || v.equals(topLayout)){
			ActivityNavigator.startYearReceivedSetting(getActivity(), group);
		}
	}
}
