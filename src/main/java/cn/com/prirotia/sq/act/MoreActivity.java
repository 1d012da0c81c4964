/*
 * Shows a grid of three extra actions and handles taps by each item's numeric tag: rate the app in
 * the store, share it, or open a follow page. Each action also logs an analytics event. As the
 * share callback, it stores the current app version in preferences once a share succeeds.
 */
package cn.com.prirotia.sq.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.core.util.android.AppVersionUtils;
import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.adapter.GridAdapter;
import cn.com.prirotia.sq.model.GridItemInfo;
import cn.com.prirotia.sq.utils.CommonUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.share.ShareCallBack;
import com.umeng.share.SharePlant;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends AbsBaseActivity implements AdapterView.OnItemClickListener, ShareCallBack {

	private List<GridItemInfo> items;
	private GridAdapter gridAdapter;
	private GridView gridView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_more);

		items = new ArrayList<GridItemInfo>();

		// Tags 10001 to 10003 are the keys onItemClick switches on; changing one here needs the
		// matching case changed.
		items.add(new GridItemInfo("给五星好评", 10001, R.drawable.ic_comment));
		items.add(new GridItemInfo("推荐给朋友", 10002, R.drawable.ic_share));

		items.add(new GridItemInfo("关注我们", 10003, R.drawable.ic_attention));

		gridAdapter = new GridAdapter(this, items);

		getNavbarLayout().setVisibility(View.VISIBLE);
		getLeftButton().setImageResource(R.drawable.ic_more_back);
		getLeftButton().setVisibility(View.VISIBLE);
		getLeftButton().setOnClickListener(new MoreFinishListener(this));
		getTitleView().setText("更多");
		getTitleView().setVisibility(View.VISIBLE);

		gridView = (GridView) findViewById(R.id.gv_more);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(gridAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The item comes from the adapter by position; a null item ends the tap with no action.
		GridItemInfo item = (GridItemInfo) parent.getItemAtPosition(position);
		if (item == null)
			return;

		Intent intent = null;
		switch (item.getTag()) {
		case 10002:
			MobclickAgent.onEvent(this, "app_share");
			// This activity is passed as the ShareCallBack, so the outcome arrives in onComplete.
			CommonUtils.shareAppInfo(this, this);
			break;
		case 10001:
			MobclickAgent.onEvent(this, "appstore_review");
			try {
				// Opens the store page for this app's own package; if no app can handle the link,
				// a toast reports the failure.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "跳转失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 10003:
			MobclickAgent.onEvent(this, "app_follow");
			// Opens a fixed web page in whatever app handles ACTION_VIEW.
			Uri uri = Uri.parse("http://weibo.com/u/1000000000");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(SharePlant plant, boolean success) {
		if (success) {
			String versionName = AppVersionUtils.getAppVersion(getApplicationContext());
			// Only a successful share stores the version, under share_sq_ver; a failed one leaves
			// any earlier value.
			PreferenceUtils.putString(getApplicationContext(), R.string.share_sq_ver, versionName);
		}

	}
}
