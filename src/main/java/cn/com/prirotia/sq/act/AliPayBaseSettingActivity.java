/*
 * Base settings screen that lists editable items supplied by the subclass. On create it wires the
 * back button and list clicks, hides the top-right and one text views, then hands them to hooks
 * that subclasses may override, and fills the list. When an editor returns OK under request code
 * 1, it sets its own result to OK and rebuilds the list from createItems.
 */
package cn.com.prirotia.sq.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.adapter.ItemAdapter;
import cn.com.prirotia.sq.model.ItemModel;

import java.util.List;

/**
 * 支付宝设置
 */
public abstract class AliPayBaseSettingActivity extends AbsBaseActivity {

	protected abstract void onItemSelected(final ItemModel item);

	protected abstract List<ItemModel> createItems();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navbarLayout.setVisibility(View.GONE);
		setContentView(R.layout.act_alipay_setting);

		backButton = (ImageView) findViewById(R.id.iv_nav_back);
		listView = (ListView) findViewById(R.id.alipay_listview);
		topRightView = (TextView) findViewById(R.id.tv_top_right);
		topRightView.setVisibility(View.GONE);
		// The view is hidden first, so a subclass that wants it must make it visible again inside
		// the hook.
		configureTopRight(topRightView);
		oneView = (TextView) findViewById(R.id.tv_one);
		oneView.setVisibility(View.GONE);
		configureOne(oneView);

		backButton.setOnClickListener(new AliPayFinishListener(this));
		listView.setOnItemClickListener(new AliPayItemClickListener(this));
		refreshList();
	}

	public void configureTopRight(final TextView topRightView) {

	}

	public void configureOne(final TextView oneView) {

	}

	// 视图
	private ImageView backButton;
	private ListView listView;
	private TextView topRightView;
	private TextView oneView;
	// 项目
	List<ItemModel> items;

	// 刷新列表
	protected final void refreshList() {
		items = createItems();
		// A null or empty item list leaves the previous adapter in place.
		if (items != null && items.size() > 0) {
			ItemAdapter adapter = new ItemAdapter(this, items);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				setResult(Activity.RESULT_OK);
				// 刷新列表
				refreshList();
				break;
			}
		}
	}
}
