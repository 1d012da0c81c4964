/*
 * Base screen for one payment record: a trade price, the counterpart's name and picture, account,
 * reason, detail, a formatted price and a time. On create it finds and wires the views, then asks
 * the subclass for the model and fills them. A result under request code 0 rebuilds the whole
 * screen. Codes 1 and 6 swap only the displayed user and pass that user to saveUser. Subclasses
 * decide where the data is stored and how prices are formatted.
 */
package cn.com.prirotia.sq.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.view.widgets.RoundedImageView;
import cn.com.prirotia.sq.EditMenuPop;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.model.AliPayModel;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.utils.CommonUtils;

/**
 * 支付宝
 */
public abstract class AliPayBaseActivity extends AbsBaseActivity {

	protected abstract AliPayModel loadModel();

	protected abstract UserData loadUser();

	protected abstract void saveUser(final UserData user);

	protected abstract void normalizePrice();

	protected abstract String formatPrice(final AliPayModel model);

	protected abstract String getDisplayPrice();

	protected abstract void onItemSelected(final ItemModel item);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_alipay);
		// initViews must run first, because populateViews writes into the fields it assigns; a
		// subclass override can adjust views such as detailLayout at that point.
		initViews();
		populateViews();
	}

	// 视图
	private ImageView backButton;
	private TextView moreButton;
	private RoundedImageView headPortrait;
	private TextView tradePriceView;
	// 项目
	protected ViewGroup detailLayout;
	private TextView paymentDetailView;
	private ViewGroup personLayout;
	private TextView nickNameView;
	private ViewGroup oppositeAccountLayout;
	private TextView oppositeAccountView;
	private ViewGroup reasonLayout;
	private TextView reasonView;
	private TextView paymentPriceView;
	private ViewGroup createTimeLayout;
	private TextView createTimeView;
	// 数据模型
	AliPayModel model;

	protected void initViews() {
		// navbarLayout comes from the base activity; this layout supplies its own back button
		// instead.
		navbarLayout.setVisibility(View.GONE);

		backButton = (ImageView) findViewById(R.id.iv_nav_back);
		moreButton = (TextView) findViewById(R.id.alipay_more);
		headPortrait = (RoundedImageView) findViewById(
				R.id.alipay_head_portrait);
		headPortrait.updateCornerRadii();
		tradePriceView = (TextView) findViewById(R.id.alipay_trade_price);

		personLayout = (ViewGroup) findViewById(R.id.alipay_person_layout);
		nickNameView = (TextView) findViewById(R.id.alipay_nick_name);
		oppositeAccountLayout = (ViewGroup) findViewById(
				R.id.alipay_opposite_accout_layout);
		oppositeAccountView = (TextView) findViewById(
				R.id.alipay_opposite_accout);
		reasonLayout = (ViewGroup) findViewById(R.id.alipay_reason_layout);
		reasonView = (TextView) findViewById(R.id.alipay_reason);
		detailLayout = (ViewGroup) findViewById(
				R.id.alipay_payment_detail_layout);
		paymentDetailView = (TextView) findViewById(R.id.alipay_payment_detail);
		paymentPriceView = (TextView) findViewById(R.id.alipay_payment_price);
		createTimeLayout = (ViewGroup) findViewById(
				R.id.alipay_create_time_layout);
		createTimeView = (TextView) findViewById(R.id.alipay_create_time);

		backButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
		tradePriceView.setOnClickListener(clickListener);

		personLayout.setOnClickListener(clickListener);
		oppositeAccountLayout.setOnClickListener(clickListener);
		reasonLayout.setOnClickListener(clickListener);
		detailLayout.setOnClickListener(clickListener);
		createTimeLayout.setOnClickListener(clickListener);
	}

	private void populateViews() {

		// Re-read on every call, so after an edit the screen shows whatever the subclass's storage
		// now holds.
		model = loadModel();

		tradePriceView.setText(model.getTradePrice());
		nickNameView.setText(model.getNickName());
		CommonUtils
				.showLogo(model.getNickLogo(), headPortrait);
		oppositeAccountView.setText(model.getOppositeAccout());
		reasonView.setText(model.getReason());
		paymentDetailView.setText(model.getPaymentDetail());
		// This price goes through formatPrice, while tradePriceView above shows the raw stored
		// value.
		paymentPriceView.setText(formatPrice(model));
		createTimeView.setText(model.getCreateTime());
	}

	/**
	 * Created in the field initializer, before onCreate, so it already exists when initViews
	 * attaches it to each clickable view.
	 */
	private View.OnClickListener clickListener = new AliPayClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// Code 0 means an item was edited: the stored price is reformatted first, then the
				// views are refilled from storage.
				normalizePrice();
				populateViews();
				break;
			case 1:
			case 6:
				// Codes 1 and 6 return the chosen or edited user in the intent-obj extra; 6
				// matches the code EditMenuPop passes.
				UserData user = (UserData) data.getSerializableExtra("intent-obj");
				String name = user.getName();
				String logo = user.getLogo();
				nickNameView.setText(name);
				CommonUtils.showLogo(logo, headPortrait);
				saveUser(user);
				break;
			}
		}
	}

	EditMenuPop editMenu;
}
