/*
 * Shows an editable preview of one red packet from the receiver's side, filled from the settings
 * model that CommonUtils.getPersonalSetting returns when passed false. onCreateView inflates the
 * layout, caches every view it fills and calls refreshView once. onActivityResult calls
 * refreshView again when an editor activity returns successfully. A comment edit (request code 4)
 * is written into the settings field and saved as Gson JSON in preferences before the refresh.
 * Saving must come first because refreshView replaces the settings field with a newly loaded
 * model.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.base.fra.AbsBaseFragment;
import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.galvevio.view.widgets.CircleImageView;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.HongbaoPersonalSettingModel;
import cn.com.prirotia.sq.utils.CommonUtils;

import com.google.gson.Gson;

public class ReceivedRedLuckyPersonalFragment extends AbsBaseFragment{

	/**
	 * Inflated with no parent, so the root's XML layout params are not applied to it.
	 */
	private View rootView;
	private CircleImageView senderPicView;
	private TextView titleView;
	private TextView descView;
	private TextView senderMoneyView;
	private TextView blueTextView;
	private TextView moneyDescView;
	private CircleImageView receiverPicView;
	private TextView receiverNameView;
	private TextView receiverCommentView;
	private TextView receiverTimeView;
	private TextView receiverMoneySumView;
	private TextView bottomTextView;
	/**
	 * Shown only when a receiver comment exists; always toggled opposite to receiveCommentView.
	 */
	private RelativeLayout receiverInfoLayout;
	/**
	 * Prompt shown only while the comment is blank; its click listener gets this fragment to start
	 * the comment edit.
	 */
	private TextView receiveCommentView;
	/**
	 * Replaced on every refreshView call; onActivityResult changes its receiverMsg and then
	 * persists it.
	 */
	private HongbaoPersonalSettingModel settings;
	
	public ReceivedRedLuckyPersonalFragment() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();
		// The navbar is hidden only when the host is an AbsBaseActivity, because this layout has
		// its own back button (ib_nav_back).
		if(activity instanceof AbsBaseActivity)((AbsBaseActivity)activity).getNavbarLayout().setVisibility(View.GONE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_hongbao_receive_info, null);
		 rootView.findViewById(R.id.layout_hongbao_info_content).setOnClickListener(new ReceivedPersonalSettingClickListener(this));
		 rootView.findViewById(R.id.ib_nav_back).setOnClickListener(new ReceivedPersonalCloseClickListener(this));
		
		senderPicView = (CircleImageView) rootView.findViewById(R.id.hongbao_sender_pic_view);
		titleView = (TextView) rootView.findViewById(R.id.hongbao_title);
		descView = (TextView) rootView.findViewById(R.id.hongbao_desc);
		senderMoneyView = (TextView) rootView.findViewById(R.id.hongbao_sender_money);
		blueTextView = (TextView) rootView.findViewById(R.id.hongbao_bluetext);
		moneyDescView = (TextView) rootView.findViewById(R.id.hongbao_money_desc);
		receiverPicView = (CircleImageView) rootView.findViewById(R.id.hongbao_receiver_pic_view);
		receiverNameView = (TextView) rootView.findViewById(R.id.hongbao_receiver_user_name);
		receiverCommentView = (TextView) rootView.findViewById(R.id.hongbao_receiver_user_comment);
		receiverTimeView = (TextView) rootView.findViewById(R.id.hongbao_receiver_user_time);
		receiverMoneySumView = (TextView) rootView.findViewById(R.id.hongbao_receiver_user_money_sum);
		bottomTextView = (TextView) rootView.findViewById(R.id.hongbao_bottom_text);
		receiverInfoLayout = (RelativeLayout) rootView.findViewById(R.id.layout_hongbao_receiver_info);
		receiveCommentView = (TextView) rootView.findViewById(R.id.tv_recieve_comment);
		receiveCommentView.setOnClickListener(new ReceivedPersonalEditClickListener(this));
		// Runs after every view lookup because it writes into all of these fields and would hit
		// nulls if called earlier.
		refreshView();
		
		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so backing out of an editor leaves the screen unchanged.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 4:
				// The edited comment arrives as a Serializable extra under "intent-obj"; if it is
				// null, nothing is saved or refreshed.
				if(data.getSerializableExtra("intent-obj") != null){
					// Trimming turns an all-space comment into "", and refreshView then shows the
					// add-comment prompt instead of the receiver block.
					String comment = data.getSerializableExtra("intent-obj").toString().trim();
					settings.receiverMsg = comment;
					Gson gson = new Gson();
					String json = gson.toJson(settings, HongbaoPersonalSettingModel.class);
					// Stored under HONGBAO_PERSONAL_RECEIVER_DATA, so the edit outlives this
					// fragment.
					PreferenceUtils.putString(getActivity(), "HONGBAO_PERSONAL_RECEIVER_DATA", json);
					refreshView();
				}
				break;
			case 9001:
				// Re-reads the settings without changing anything locally.
				refreshView();
				break;
			default:
				break;
			}
		}
	}
	

	private void refreshView(){
		settings = CommonUtils.getPersonalSetting(getActivity(), false);
		// When sender data is missing, the picture and title keep whatever they showed before.
		if(settings.senderUserData != null){
			CommonUtils.loadCircleImage(settings.senderUserData.getLogo(), senderPicView);
			// The title is the sender's name followed by a fixed suffix.
			titleView.setText(settings.senderUserData.getName() + "的红包");
		}
		descView.setText(settings.senderMemo);
		senderMoneyView.setText(settings.senderMoney);
		blueTextView.setText(settings.receiverBlueText);
		// This text is always cleared here; the block below only switches its visibility.
		moneyDescView.setText("");
		if(settings.receiverUserData!= null){
			CommonUtils.loadCircleImage(settings.receiverUserData.getLogo(), receiverPicView);
			receiverNameView.setText(settings.receiverUserData.getName());
		}
		// Tests the trimmed comment. For example, "  " hides the money description and receiver
		// layout and shows the prompt, while "thanks" shows both and hides the prompt.
		if(TextUtils.isEmpty(settings.receiverMsg.trim())){
			receiveCommentView.setVisibility(View.VISIBLE);
			moneyDescView.setVisibility(View.GONE);
			receiverInfoLayout.setVisibility(View.GONE);
		}
		else{
			receiveCommentView.setVisibility(View.GONE);
			moneyDescView.setVisibility(View.VISIBLE);
			receiverInfoLayout.setVisibility(View.VISIBLE);
		}
		// The text is set even when the view is hidden, so it already holds the current comment
		// when it is shown.
		receiverCommentView.setText(settings.receiverMsg);
		String time = CommonUtils.formatMsgTime(settings.receiverMsgTime);
		receiverTimeView.setText(time);
		// The received sum repeats the sender amount with a yuan suffix: senderMoney "8.88"
		// becomes "8.88元".
		receiverMoneySumView.setText(settings.senderMoney + "元");
		bottomTextView.setText(settings.receiverBottomText);
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}

}
