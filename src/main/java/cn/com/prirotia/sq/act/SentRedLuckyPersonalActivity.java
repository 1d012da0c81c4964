/*
 * Shows the sent view of a personal red packet. refresh loads the setting model with flag true and
 * fills the sender, receiver, amount and comment views. It runs on create and again when RESULT_OK
 * arrives with request code 9002. The comment view is hidden when the receiver message is blank.
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.view.widgets.CircleImageView;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.HongbaoPersonalSettingModel;
import cn.com.prirotia.sq.utils.CommonUtils;

public class SentRedLuckyPersonalActivity extends AbsBaseActivity {
	private HongbaoPersonalSettingModel model;
	private CircleImageView senderAvatarView;
	private TextView packetTitleView;
	private TextView descView;
	private TextView moneyDescView;
	private CircleImageView receiverAvatarView;
	private TextView receiverNameView;
	private TextView receiverCommentView;
	private TextView receiverTimeView;
	private TextView receiverMoneySumView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The navbar is hidden; this layout has its own back button, wired below.
		navbarLayout.setVisibility(View.GONE);
		this.setContentView(R.layout.frag_hongbao_sent_info);
		findViewById(R.id.layout_hongbao_info_content).setOnClickListener(new SentRedLuckyOpenSettingListener(this));
		findViewById(R.id.ib_nav_back).setOnClickListener(new SentRedLuckyFinishListener(this));

		senderAvatarView = (CircleImageView) findViewById(R.id.hongbao_sender_pic_view);
		packetTitleView = (TextView) findViewById(R.id.hongbao_title);
		descView = (TextView) findViewById(R.id.hongbao_desc);
		moneyDescView = (TextView) findViewById(R.id.hongbao_money_desc);
		receiverAvatarView = (CircleImageView) findViewById(R.id.hongbao_receiver_pic_view);
		receiverNameView = (TextView) findViewById(R.id.hongbao_receiver_user_name);
		receiverCommentView = (TextView) findViewById(R.id.hongbao_receiver_user_comment);
		receiverTimeView = (TextView) findViewById(R.id.hongbao_receiver_user_time);
		receiverMoneySumView = (TextView) findViewById(R.id.hongbao_receiver_user_money_sum);

		refresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 9002 is the only result handled; any other code, or a cancelled result, leaves the
			// screen as it is.
			case 9002:
				refresh();
				break;

			default:
				break;
			}
		}
	}

	private void refresh() {
		// Read with true, the same flag HongbaoPersonalSentSettingActivity loads with.
		model = CommonUtils.getPersonalSetting(this, true);
		// A null sender leaves the avatar and title unchanged; the receiver below works the same
		// way.
		if (model.senderUserData != null) {
			CommonUtils.showLogo(model.senderUserData.getLogo(), senderAvatarView);
			packetTitleView.setText(model.senderUserData.getName() + "的红包");
		}

		descView.setText(model.senderMemo);
		// Summary line, e.g. money 8.88 gives 1个红包共8.88元.
		moneyDescView.setText("1个红包共" + model.senderMoney + "元");

		if (model.receiverUserData != null) {
			CommonUtils.showLogo(model.receiverUserData.getLogo(), receiverAvatarView);
			receiverNameView.setText(model.receiverUserData.getName());
		}

		// receiverMsg must not be null. A blank message hides the comment view, so the old text is
		// not shown.
		if (TextUtils.isEmpty(model.receiverMsg.trim())) {
			receiverCommentView.setVisibility(View.GONE);
		} else {
			receiverCommentView.setVisibility(View.VISIBLE);
			receiverCommentView.setText(model.receiverMsg);
		}
		// The stored time string is shown through CommonUtils.formatMsgTime.
		String time = CommonUtils.formatMsgTime(model.receiverMsgTime);
		receiverTimeView.setText(time);

		// The receiver's sum is the full sender amount, matching the one-packet summary above.
		receiverMoneySumView.setText(model.senderMoney + "元");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
