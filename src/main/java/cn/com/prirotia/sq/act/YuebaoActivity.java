/*
 * Shows figures held in one YuebaoModel. onCreate fills the model once for the profits chart, and
 * onResume reads the stored values again for the four text fields. onCreate gives every control in
 * ids one shared YuebaoClickListener, then keeps the four TextViews that onResume fills. The chart
 * gets its data only in onCreate, so values changed elsewhere reach the text fields on return but
 * reach the chart only when the activity is created again.
 */
package cn.com.prirotia.sq.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.YuebaoModel;
import cn.com.prirotia.sq.view.YuebaoProfitsView;

/**
 * 余额宝: total, yesterday's profit, 万份收益, accumulated profit and the 7-day chart. The figures
 * are read again in onResume, because every control opens YuebaoSettingsActivity.
 */
public class YuebaoActivity extends AbsBaseActivity {

	private final YuebaoModel model = new YuebaoModel();

	private TextView totalMoneyView;

	private TextView profitView;

	private TextView wfsyView;

	private TextView ljsyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navbarLayout.setVisibility(View.GONE);
		setContentView(R.layout.act_yuebao);

		YuebaoClickListener listener = new YuebaoClickListener(this);
		int[] ids = { R.id.alipay_base_toptitle_left_img, R.id.alipay_base_toptitle_right_imgl,
				R.id.alipay_base_toptitle_right_imgr, R.id.alipay_yuebao_totalmoney,
				R.id.alipay_yuebao_profit, R.id.alipay_yuebao_wfsy, R.id.alipay_yuebao_ljsy,
				R.id.alipay_yuebao_help, R.id.alipay_yuebao_promote, R.id.alipay_yuebao_trsin,
				R.id.alipay_yuebao_trsout };
		for (int id : ids) {
			// findViewById returns null for an id missing from the layout, which would throw here,
			// so every id in the array must exist.
			findViewById(id).setOnClickListener(listener);
		}
		totalMoneyView = (TextView) findViewById(R.id.alipay_yuebao_totalmoney);
		profitView = (TextView) findViewById(R.id.alipay_yuebao_profit);
		wfsyView = (TextView) findViewById(R.id.alipay_yuebao_wfsy);
		ljsyView = (TextView) findViewById(R.id.alipay_yuebao_ljsy);

		// The stored server profits, or the asset defaults; the last day's dwjz becomes wfsy.
		model.updateDataFromServer(model.getServerHistoryData(this, true));
		((YuebaoProfitsView) findViewById(R.id.alipay_yuebao_profits)).setData(model.mYuebaoData);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, before the four fields are set from the model.
		model.readLocalData(this);
		totalMoneyView.setText(model.getTotalmoney());
		profitView.setText(model.getProfit());
		wfsyView.setText(model.getWfsy());
		ljsyView.setText(model.getLjsy());
	}
}
