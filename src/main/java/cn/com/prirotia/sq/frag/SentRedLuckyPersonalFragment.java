/*
 * Shows the sender's view of one red packet: sender, memo, total and a single receiver row, read
 * from the settings model that CommonUtils.getPersonalSetting returns when passed true.
 * onCreateView caches the views and calls refreshView, and a successful result with request code
 * 9002 reloads it. Unlike the received-side screen, this fragment never writes the settings
 * itself.
 */
package cn.com.prirotia.sq.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.base.fra.AbsBaseFragment;
import cn.com.galvevio.view.widgets.CircleImageView;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.HongbaoPersonalSettingModel;
import cn.com.prirotia.sq.utils.CommonUtils;

public class SentRedLuckyPersonalFragment extends AbsBaseFragment {

	private View rootView;
	private CircleImageView senderPicView;
	private TextView titleView;
	private TextView descView;
	private TextView moneyDescView;
	private CircleImageView receiverPicView;
	private TextView receiverNameView;
	private TextView receiverCommentView;
	private TextView receiverTimeView;
	private TextView receiverMoneySumView;
	/**
	 * Replaced on every refreshView call and only read here.
	 */
	private HongbaoPersonalSettingModel settings;
	
	public SentRedLuckyPersonalFragment() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();
		// Hidden only for AbsBaseActivity hosts; the layout has its own back button.
		if(activity instanceof AbsBaseActivity)((AbsBaseActivity)activity).getNavbarLayout().setVisibility(View.GONE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_hongbao_sent_info, null);
		 rootView.findViewById(R.id.layout_hongbao_info_content).setOnClickListener(new SentPersonalSettingClickListener(this));
		 rootView.findViewById(R.id.ib_nav_back).setOnClickListener(new SentPersonalCloseClickListener(this));
		senderPicView = (CircleImageView) rootView.findViewById(R.id.hongbao_sender_pic_view);
		titleView = (TextView) rootView.findViewById(R.id.hongbao_title);
		descView = (TextView) rootView.findViewById(R.id.hongbao_desc);
		moneyDescView = (TextView) rootView.findViewById(R.id.hongbao_money_desc);
		receiverPicView = (CircleImageView) rootView.findViewById(R.id.hongbao_receiver_pic_view);
		receiverNameView = (TextView) rootView.findViewById(R.id.hongbao_receiver_user_name);
		receiverCommentView = (TextView) rootView.findViewById(R.id.hongbao_receiver_user_comment);
		receiverTimeView = (TextView) rootView.findViewById(R.id.hongbao_receiver_user_time);
		receiverMoneySumView = (TextView) rootView.findViewById(R.id.hongbao_receiver_user_money_sum);
		// Must follow the view lookups, because refreshView writes to each cached view.
		refreshView();
		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results leave the screen as it is.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 9002:
				refreshView();
				break;
			default:
				break;
			}
		}
	}
	

	private void refreshView(){
		settings = CommonUtils.getPersonalSetting(getActivity(), true);
		// If sender data is absent, the sender picture and title keep their earlier content.
		if(settings.senderUserData != null){
			CommonUtils.loadCircleImage(settings.senderUserData.getLogo(), senderPicView);
			titleView.setText(settings.senderUserData.getName() + "的红包");
		}
		descView.setText(settings.senderMemo);
		// Always shows a count of one with the sender amount: senderMoney "200" becomes
		// "1个红包共200元".
		moneyDescView.setText("1个红包共" + settings.senderMoney+"元");
		if(settings.receiverUserData!= null){
			CommonUtils.loadCircleImage(settings.receiverUserData.getLogo(), receiverPicView);
			receiverNameView.setText(settings.receiverUserData.getName());
		}
		// A blank or all-space comment hides the view. Its text is set only when visible, so a
		// hidden view keeps its older text.
		if(TextUtils.isEmpty(settings.receiverMsg.trim())){
			receiverCommentView.setVisibility(View.GONE);
		}
		else{
			receiverCommentView.setVisibility(View.VISIBLE);
			receiverCommentView.setText(settings.receiverMsg);
		}
		String time = CommonUtils.formatMsgTime(settings.receiverMsgTime);
		receiverTimeView.setText(time);
		// Shows the same senderMoney as the description, with a yuan suffix.
		receiverMoneySumView.setText(settings.senderMoney + "元");
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}

}
