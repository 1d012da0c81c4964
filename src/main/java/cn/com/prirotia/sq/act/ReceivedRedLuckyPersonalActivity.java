/*
 * Shows the received view of a personal red packet from a stored setting model. refresh reloads
 * that model and fills every view; it runs on create, after a settings result (9001) and after a
 * new receiver comment (4). A comment result is written into the model and saved as JSON before
 * refresh, so the reload picks it up. Whether a comment exists decides whether the comment button
 * or the receiver info block is shown.
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.galvevio.view.widgets.CircleImageView;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.HongbaoPersonalSettingModel;
import cn.com.prirotia.sq.utils.CommonUtils;

import com.google.gson.Gson;

public class ReceivedRedLuckyPersonalActivity extends AbsBaseActivity {
	/**
	 * Replaced on every refresh; the comment result handler writes into the model loaded last.
	 */
	private HongbaoPersonalSettingModel model;
	private RelativeLayout infoLayout;
	private CircleImageView senderAvatarView;
	private TextView packetTitleView;
	private TextView descView;
	private TextView senderMoneyView;
	private TextView blueTextView;
	private TextView moneyDescView;
	private CircleImageView receiverAvatarView;
	private TextView receiverNameView;
	private TextView receiverCommentView;
	private TextView receiverTimeView;
	private TextView receiverMoneySumView;
	private TextView bottomTextView;
	private TextView commentButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The navbar is hidden; this layout has its own back button, wired below.
		navbarLayout.setVisibility(View.GONE);
		this.setContentView(R.layout.frag_hongbao_receive_info);
		findViewById(R.id.layout_hongbao_info_content).setOnClickListener(new ReceivedRedLuckyOpenSettingListener(this));
		findViewById(R.id.ib_nav_back).setOnClickListener(new ReceivedRedLuckyFinishListener(this));

		senderAvatarView = (CircleImageView) findViewById(R.id.hongbao_sender_pic_view);
		packetTitleView = (TextView) findViewById(R.id.hongbao_title);
		descView = (TextView) findViewById(R.id.hongbao_desc);
		senderMoneyView = (TextView) findViewById(R.id.hongbao_sender_money);
		blueTextView = (TextView) findViewById(R.id.hongbao_bluetext);
		moneyDescView = (TextView) findViewById(R.id.hongbao_money_desc);
		receiverAvatarView = (CircleImageView) findViewById(R.id.hongbao_receiver_pic_view);
		receiverNameView = (TextView) findViewById(R.id.hongbao_receiver_user_name);
		receiverCommentView = (TextView) findViewById(R.id.hongbao_receiver_user_comment);
		receiverTimeView = (TextView) findViewById(R.id.hongbao_receiver_user_time);
		receiverMoneySumView = (TextView) findViewById(R.id.hongbao_receiver_user_money_sum);
		bottomTextView = (TextView) findViewById(R.id.hongbao_bottom_text);

		infoLayout = (RelativeLayout) findViewById(R.id.layout_hongbao_receiver_info);

		commentButton = (TextView) findViewById(R.id.tv_recieve_comment);
		commentButton.setOnClickListener(new ReceivedRedLuckyInputListener(this));

		refresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 9001:
				refresh();
				break;
			// Request 4 returns the new comment in intent-obj. It is trimmed, put into the model
			// and saved under HONGBAO_PERSONAL_RECEIVER_DATA before refresh, because refresh
			// replaces model from storage.
			case 4:
				if (data.getSerializableExtra("intent-obj") != null) {
					String msg = data.getSerializableExtra("intent-obj").toString().trim();
					model.receiverMsg = msg;
					PreferenceUtils.putString(this, "HONGBAO_PERSONAL_RECEIVER_DATA", new Gson().toJson(model, HongbaoPersonalSettingModel.class));
					refresh();
				}
				break;
			default:
				break;
			}
		}
	}

	private void refresh() {
		// Loads with false, where the sent screens pass true.
		model = CommonUtils.getPersonalSetting(this, false);
		// Without a sender user, the avatar and title keep their previous content.
		if (model.senderUserData != null) {
			CommonUtils.showLogo(model.senderUserData.getLogo(), senderAvatarView);
			packetTitleView.setText(model.senderUserData.getName() + "的红包");
		}

		descView.setText(model.senderMemo);
		senderMoneyView.setText(model.senderMoney);
		blueTextView.setText(model.receiverBlueText);
		// Always cleared; only its visibility changes below.
		moneyDescView.setText("");

		if (model.receiverUserData != null) {
			CommonUtils.showLogo(model.receiverUserData.getLogo(), receiverAvatarView);
			receiverNameView.setText(model.receiverUserData.getName());
		}

		// receiverMsg must not be null, since trim is called on it. An empty or blank message
		// shows the comment button and hides the money text and receiver block; otherwise the
		// reverse.
		if (TextUtils.isEmpty(model.receiverMsg.trim())) {
			commentButton.setVisibility(View.VISIBLE);
			moneyDescView.setVisibility(View.GONE);
			infoLayout.setVisibility(View.GONE);
		} else {
			commentButton.setVisibility(View.GONE);
			moneyDescView.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.VISIBLE);
		}

		receiverCommentView.setText(model.receiverMsg);
		// The stored time string is shown through CommonUtils.formatMsgTime.
		String time = CommonUtils.formatMsgTime(model.receiverMsgTime);
		receiverTimeView.setText(time);

		// The receiver's sum is the sender amount with its unit, e.g. 5.20 becomes 5.20元; the
		// large amount view above shows it without the unit.
		receiverMoneySumView.setText(model.senderMoney + "元");
		bottomTextView.setText(model.receiverBottomText);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
