/*
 * Base for fragments that edit one RedLuckyGroup handed in through the host activity's intent and
 * show its RedLucky items in a list. A header with five tappable rows shows the group's user,
 * amount, count, lucky count and year; tapping a row strips the unit suffix and opens an editor
 * with request code 2 to 5. The edited value comes back through onActivityResult, which writes it
 * into both the header and redLuckyGroup. Changing the amount or the count rebuilds the item list
 * on a background AsyncTask, which then replaces both the group's list and redLuckies. Pull to
 * refresh is switched off, so that task is the only path that refills the list.
 */
package cn.com.prirotia.sq.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.view.widgets.pulltorefresh.PullToRefreshBase;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.YearOptions;
import cn.com.prirotia.sq.act.BaseSettingFragActivity;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.model.RedLucky;
import cn.com.prirotia.sq.model.RedLuckyGroup;
import cn.com.prirotia.sq.utils.ActivityNavigator;
import cn.com.prirotia.sq.utils.CommonUtils;
import cn.com.prirotia.sq.utils.RedLuckyCalculator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

public abstract class BaseRedLuckySettingFragment extends BaseListFragment<RedLucky> implements View.OnClickListener{
	protected ViewGroup oneLayout, twoLayout, threeLayout, fourLayout, fiveLayout;
	protected TextView nicknameView, accountView, numView, luckyNumView, yearView;
	protected ImageView picView;
	protected TextView twoView, threeView, title2View;
	
	/**
	 * Stays null when the intent has no bundle; then the user row does nothing and every result in
	 * onActivityResult is ignored.
	 */
	RedLuckyGroup redLuckyGroup;
	
	/**
	 * Copy of redLuckyGroup's list in the same order, so an index found here is reused on the
	 * group's list.
	 */
	protected List<RedLucky> redLuckies;
	
	public BaseRedLuckySettingFragment(){
		redLuckies = new ArrayList<RedLucky>();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The group arrives as a Serializable under "intent-obj" inside the "intent-bundle" extra.
		Bundle bundle = activity.getIntent().getBundleExtra("intent-bundle");
		if(bundle != null)
			redLuckyGroup = (RedLuckyGroup) bundle.getSerializable("intent-obj");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list is filled only by LoadRedLuckiesTask, never by pulling; onRefreshComplete
		// clears any refreshing state.
		listView.setPullToRefreshEnabled(false); 
		listView.onRefreshComplete();
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	@Override
	protected final View createHeaderView() {
		// Each clickable row reports to this fragment's onClick, which tells them apart by
		// identity.
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.yearsetting_top, null);
		oneLayout = (ViewGroup) layout.findViewById(R.id.yearsetting_top_one_layout);
		oneLayout.setOnClickListener(this);
		picView = (ImageView) layout.findViewById(R.id.yearsetting_top_pic_view);
		nicknameView = (TextView) layout.findViewById(R.id.yearsetting_top_nickname);
		twoView = (TextView) layout.findViewById(R.id.yearsetting_top_two_view);
		twoLayout = (ViewGroup) layout.findViewById(R.id.yearsetting_top_two_layout);
		twoLayout.setOnClickListener(this);
		accountView = (TextView) layout.findViewById(R.id.yearsetting_top_account);
		threeLayout = (ViewGroup) layout.findViewById(R.id.yearsetting_top_three_layout);
		threeLayout.setOnClickListener(this);
		threeView = (TextView) layout.findViewById(R.id.yearsetting_top_three_view);
		numView = (TextView) layout.findViewById(R.id.yearsetting_top_num);
		luckyNumView = (TextView) layout.findViewById(R.id.yearsetting_top_luckynum);
		fourLayout = (ViewGroup) layout.findViewById(R.id.yearsetting_top_four_layout);
		// Forced visible here, so every subclass shows the lucky-count row.
		fourLayout.setVisibility(View.VISIBLE);
		fourLayout.setOnClickListener(this);
		yearView = (TextView) layout.findViewById(R.id.yearsetting_top_year);
		fiveLayout = (ViewGroup) layout.findViewById(R.id.yearsetting_top_five_layout);
		fiveLayout.setOnClickListener(this);
		title2View = (TextView) layout.findViewById(R.id.yearsetting_top_title2);
		
		return layout;
	}
	
	@Override
	public void onClick(View v) {
		String redLuckyNumTex;
		// The user row only acts when the host is a BaseSettingFragActivity and a group was
		// delivered.
		if(v.equals(oneLayout) && getActivity() != null && getActivity() instanceof BaseSettingFragActivity && 
				redLuckyGroup != null)
			((BaseSettingFragActivity)getActivity()).showMenuForUser(redLuckyGroup.getUserData());
		else if(v.equals(twoLayout)){
			String accountText = accountView.getText().toString().trim();
			// Strips the unit before editing: "12.5元" becomes "12.5". The request code 2 here
			// selects the amount branch in onActivityResult.
			accountText = accountText.endsWith("元") ? accountText.substring(0, accountText.length() - 1) : accountText;
			ItemModel itemModel = new ItemModel();
			itemModel.setText(accountText);
			itemModel.setType(ItemModel.Type.numberDecimal);
			ActivityNavigator.startAliPaySendItemSetting(getActivity(), itemModel, 2);
		}
		else if(v.equals(threeLayout)){
			String numText = numView.getText().toString().trim();
			// Same for the count: "5个" becomes "5", sent with request code 3 and an integer-only
			// input type.
			numText = numText.endsWith("个") ? numText.substring(0, numText.length() - 1) : numText;
			ItemModel itemModel = new ItemModel();
			itemModel.setText(numText);
			itemModel.setType(ItemModel.Type.number);
			ActivityNavigator.startAliPaySendItemSetting(getActivity(), itemModel, 3);
		}
		else if(v.equals(fourLayout)){
			redLuckyNumTex = luckyNumView.getText().toString().trim();
			// "3次" becomes "3"; request code 4 maps back to setLuckyNum.
			redLuckyNumTex = redLuckyNumTex.endsWith("次") ? redLuckyNumTex.substring(0, redLuckyNumTex.length() - 1) : 
				redLuckyNumTex;
			ItemModel itemModel = new ItemModel();
			itemModel.setText(redLuckyNumTex);
			itemModel.setType(ItemModel.Type.number);
			ActivityNavigator.startAliPaySendItemSetting(getActivity(), itemModel, 4);
		}
		else if(v.equals(fiveLayout)){
			String yearText = yearView.getText().toString().trim();
			yearText = yearText.endsWith("年") ? yearText.substring(0, yearText.length() - 1) : yearText;
			ItemModel itemModel = new ItemModel();
			itemModel.setText(yearText);
			// The year is picked from a wheel of YearOptions.getYears() rather than typed; request
			// code 5.
			ActivityNavigator.startWheelItemSetting(getActivity(), itemModel, YearOptions.getYears(), 5);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null && redLuckyGroup != null && resultCode == Activity.RESULT_OK){
			// Requests 1 (picked) and 6 (edited) carry a UserData. Flag -1 replaces the group's
			// user. Any other flag replaces the user of the RedLucky with that id.
			if(requestCode == 1 || requestCode == 6){
				UserData userData = (UserData) data.getSerializableExtra("intent-obj");
				int flag = data.getIntExtra("intent-flag", -1);
				if(flag == -1){
					redLuckyGroup.setUserData(userData);
					showUser(userData);
				}else{
					RedLucky redLucky = new RedLucky();
					// A probe RedLucky with only the id set, used to find the matching entry
					// through contains and indexOf.
					redLucky.setId(flag);
					if(redLuckies.contains(redLucky)){
						int index = redLuckies.indexOf(redLucky);
						redLuckies.get(index).setUserData(userData);
						// The same index is applied to the group's list, which relies on
						// redLuckies mirroring it in order.
						redLuckyGroup.getList().get(index).setUserData(userData);
					}
					getAdapter().notifyDataSetChanged();
				}
			}else if(requestCode == 2){
				String inputContent = data.getStringExtra("intent-obj");
				int flag = data.getIntExtra("intent-flag", -1);
				if(flag == -1){
					accountView.setText(inputContent + "元");
					redLuckyGroup.setAccount(inputContent);
					// A new amount rebuilds the list using the group's current count; the task
					// captures both values now.
					new LoadRedLuckiesTask(inputContent, redLuckyGroup.getNum()).execute();
				}else{
					RedLucky redLucky = new RedLucky();
					redLucky.setId(flag);
					if(redLuckies.contains(redLucky)){
						int index = redLuckies.indexOf(redLucky);
						redLuckies.get(index).setAccount(inputContent);
						redLuckyGroup.getList().get(index).setAccount(inputContent);
					}
					getAdapter().notifyDataSetChanged();
				}
			}else if(requestCode == 3){
				String inputContent = data.getStringExtra("intent-obj");
				int flag = data.getIntExtra("intent-flag", -1);
				if(flag == -1){
					numView.setText(inputContent + "个");
					// Integer.valueOf needs an integer string, which the number input type opened
					// in onClick is meant to supply.
					redLuckyGroup.setNum(Integer.valueOf(inputContent));
					// A new count rebuilds the list with the group's current amount, for example
					// amount "12.5" and count 3 gives three items.
					new LoadRedLuckiesTask(redLuckyGroup.getAccount(), Integer.valueOf(inputContent)).execute();
				}else{
					RedLucky redLucky = new RedLucky();
					redLucky.setId(flag);
					if(redLuckies.contains(redLucky)){
						int index = redLuckies.indexOf(redLucky);
						redLuckies.get(index).setNum(inputContent);
						redLuckyGroup.getList().get(index).setNum(inputContent);
					}
					getAdapter().notifyDataSetChanged();
				}
			}else if(requestCode == 4){
				String inputContent = data.getStringExtra("intent-obj");
				// The lucky count and year have no per-item branch; they always update the group.
				luckyNumView.setText(inputContent + "次");
				redLuckyGroup.setLuckyNum(Integer.valueOf(inputContent));
			}else if(requestCode == 5){
				String inputContent = data.getStringExtra("intent-obj");
				yearView.setText(inputContent + "年");
				redLuckyGroup.setYear(inputContent);
			}
		}
	}
	
	protected final void showUser(UserData user){
		// A null user leaves the current picture and nickname as they are.
		if(user != null){
			CommonUtils.showLogo(user.getLogo(), picView);
			nicknameView.setText(user.getName());
		}
	}
	
	/**
	 * Inner class so it can reach redLuckyGroup, redLuckies and the adapter; the constructor
	 * arguments are fixed when the task is created.
	 */
	private final class LoadRedLuckiesTask extends AsyncTask<Void, Void, List<RedLucky>>{
		String account = null;
		int num = 0;
		
		public LoadRedLuckiesTask(String account, int num){
			this.account = account;
			this.num = num;
		}

		@Override
		protected final void onPreExecute() {
			showProgress();
		}

		@Override
		protected final List<RedLucky> doInBackground(Void... params) {
			// Runs on a worker thread; only onPostExecute touches the views and lists.
			return loadRedLuckies();
		}

		@Override
		protected final void onPostExecute(List<RedLucky> result) {
			hideProgress();
			// A null result, which happens when there is no group, leaves the list unchanged.
			if(result != null && redLuckyGroup != null){
				redLuckyGroup.setList(result);
				redLuckies.clear();
				redLuckies.addAll(redLuckyGroup.getList());
				getAdapter().notifyDataSetChanged();
			}
		}
		
		private List<RedLucky> loadRedLuckies(){
			List<RedLucky> list = null;
			if(redLuckyGroup != null){
				float sum = 0.0f;
				// An empty or unparsable amount falls back to a sum of 0; "12.5" parses to 12.5f.
				if(!TextUtils.isEmpty(account))
					try{
						sum = Float.valueOf(account);
					}catch(Exception e){}
				list = RedLuckyCalculator.buildRedLuckyList(getActivity(), sum, num);
			}
			return list;
		}
	}

	/**
	 * Gives subclasses and hosts the group with every edit applied in place.
	 */
	public final RedLuckyGroup getRedLuckyGroup() {
		return redLuckyGroup;
	}
}
