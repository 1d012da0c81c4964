/*
 * Edits the sender and receiver of a personal red packet. It loads the stored setting model, fills
 * the views, and lets each row be changed through an edit popup or a single-field edit screen.
 * Results come back through onActivityResult, keyed by request code, and new values go straight
 * into the views, so the views hold the current state. On either back path, saveSettings rebuilds
 * the model from the views and the two user fields, stores it as JSON in preferences and sets
 * RESULT_OK.
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.galvevio.view.pickerview.TimePickerView;
import cn.com.prirotia.sq.EditMenuPop;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.model.HongbaoPersonalSettingModel;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.utils.ActivityNavigator;
import cn.com.prirotia.sq.utils.CommonUtils;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 私人 红包 输入界面
 */
public class HongbaoPersonalSentSettingActivity extends AbsBaseActivity implements View.OnClickListener {

	/**
	 * Read only in onCreate to fill the views; saves build a new model from the screen instead.
	 */
	private HongbaoPersonalSettingModel settingModel;
	/**
	 * Current sender, replaced by a result with intent-flag 1 and written out by saveSettings; may
	 * be null.
	 */
	private UserData senderUser;
	private TextView senderNickView;
	private ImageView senderPicView;
	private TextView senderMoneyView;
	private TextView senderMemoView;
	/**
	 * Current receiver, replaced by a result with intent-flag 2; same null handling as senderUser.
	 */
	private UserData receiverUser;
	/**
	 * Its text must stay in MM-dd HH:mm form, or tapping the row will not open the time picker.
	 */
	TextView receiverMsgTimeView;
	private ImageView receiverPicView;
	private TextView receiverNickView;
	private TextView receiverMsgView;
	/**
	 * Created on the first tap on a user row, then reused for both rows; setPosition switches it
	 * between sender (1) and receiver (2).
	 */
	private EditMenuPop editMenu;
	private TimePickerView timePicker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_hongbao_personal_sent_setting);
		getNavbarLayout().setVisibility(View.GONE);
		findViewById(R.id.iv_nav_back).setOnClickListener(this);
		senderNickView = (TextView) findViewById(R.id.hongbao_sender_nick);
		findViewById(R.id.layout_hongbao_sender).setOnClickListener(this);
		senderPicView = (ImageView) findViewById(R.id.hongbao_sender_pic_view);
		senderPicView.setOnClickListener(this);
		senderMoneyView = (TextView) findViewById(R.id.hongbao_sender_money);
		findViewById(R.id.layout_hongbao_sender_money).setOnClickListener(this);
		senderMemoView = (TextView) findViewById(R.id.hongbao_sender_memo);
		senderMemoView.setOnClickListener(this);
		receiverNickView = (TextView) findViewById(R.id.hongbao_receiver_nick);
		findViewById(R.id.layout_hongbao_receiver).setOnClickListener(this);
		receiverPicView = (ImageView) findViewById(R.id.hongbao_receiver_pic_view);
		receiverPicView.setOnClickListener(this);
		receiverMsgView = (TextView) findViewById(R.id.hongbao_receiver_msg);
		findViewById(R.id.layout_hongbao_receiver_msg).setOnClickListener(this);
		receiverMsgTimeView = (TextView) findViewById(R.id.hongbao_receiver_msg_time);
		findViewById(R.id.layout_hongbao_receiver_msg_time).setOnClickListener(this);

		timePicker = new TimePickerView(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
		timePicker.setOnTimeSelectListener(new HongbaoSentTimeSelectListener(this));

		// Same call with true as SentRedLuckyPersonalActivity makes, so both screens load through
		// the same path.
		settingModel = CommonUtils.getPersonalSetting(this, true);

		senderUser = settingModel.senderUserData;
		bindSender(senderUser);
		// Money is stored without its unit; 元 is added only for display and stripped again in
		// onClick and saveSettings, e.g. stored 5.20 shows as 5.20元.
		senderMoneyView.setText(settingModel.senderMoney + "元");
		senderMemoView.setText(settingModel.senderMemo);

		receiverUser = settingModel.receiverUserData;
		bindReceiver(receiverUser);
		receiverMsgView.setText(settingModel.receiverMsg);
		receiverMsgTimeView.setText(settingModel.receiverMsgTime);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit leaves the views untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Codes 1 and 6 both carry a picked user; intent-flag tells which side it is for, and
			// a missing flag (-1) drops the result.
			case 1:
			case 6:
				if (data != null && data.getIntExtra("intent-flag", -1) != -1)
					switch (data.getIntExtra("intent-flag", -1)) {
					case 1: // sender
						senderUser = (UserData) data.getSerializableExtra("intent-obj");

						if (senderUser != null) {
							senderNickView.setText(senderUser.getName());

							bindSender(senderUser);
						}
						break;
					case 2: // receiver
						receiverUser = (UserData) data.getSerializableExtra("intent-obj");
						if (receiverUser != null) {
							receiverNickView.setText(receiverUser.getName());
							bindReceiver(receiverUser);
						}
						break;
					}
				break;
			// Code 3 is the money editor; the returned text is trimmed and given its unit back,
			// e.g. " 12.5 " becomes 12.5元.
			case 3:
				if (data.getSerializableExtra("intent-obj") != null) {
					String money = data.getSerializableExtra("intent-obj").toString().trim();
					senderMoneyView.setText(money + "元");
				}
				break;
			// Codes 4 and 5 are the memo and receiver message editors started in onClick; their
			// text is only trimmed.
			case 4:
				if (data.getSerializableExtra("intent-obj") != null) {
					String memo = data.getSerializableExtra("intent-obj").toString().trim();
					senderMemoView.setText(memo);
				}
				break;
			case 5:
				if (data.getSerializableExtra("intent-obj") != null) {
					String msg = data.getSerializableExtra("intent-obj").toString().trim();
					receiverMsgView.setText(msg);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * A null user leaves the previous avatar and nickname in place.
	 */
	private void bindSender(UserData user) {
		if (user != null) {
			CommonUtils.showLogo(user.getLogo(), senderPicView);
			senderNickView.setText(user.getName());
		}
	}

	private void bindReceiver(UserData user) {
		if (user != null) {
			CommonUtils.showLogo(user.getLogo(), receiverPicView);
			receiverNickView.setText(user.getName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Saving comes first so the result is set before finish; set later, it would not reach the
		// caller.
		case R.id.iv_nav_back: {
			saveSettings();
			this.finish();
			break;
		}
		case R.id.hongbao_sender_pic_view:
		case R.id.hongbao_sender_nick:
		case R.id.layout_hongbao_sender:
			// The popup is built with the position of whichever row is tapped first; setPosition
			// then overrides it on every tap.
			if (editMenu == null)
				editMenu = new EditMenuPop(this, 1);
			editMenu.setPosition(1);
			editMenu.showForUser(senderUser);
			break;

		case R.id.layout_hongbao_sender_money:
		case R.id.hongbao_sender_money: {
			// The editor gets the bare number, limited to two decimals: 12.50元 is sent as 12.50
			// and returns under request code 3.
			ItemModel item = new ItemModel();
			item.setText(senderMoneyView.getText().toString().replace("元", ""));
			item.setType(ItemModel.Type.numberDecimal);
			item.setDecimal(2);
			ActivityNavigator.startSimpleEditWithModel(this, item, 3);
			break;
		}
		case R.id.layout_hongbao_memo:
		case R.id.hongbao_sender_memo: {
			// Memo allows 0 to 45 characters, so an empty memo is accepted; the result returns
			// under code 4.
			ItemModel item = new ItemModel();
			item.setText(senderMemoView.getText().toString());
			item.setMaxLength(45);
			item.setMinLength(0);
			ActivityNavigator.startSimpleEditWithModel(this, item, 4);
			break;
		}
		case R.id.layout_hongbao_receiver:
		case R.id.hongbao_receiver_pic_view:
		case R.id.hongbao_receiver_nick:
			if (editMenu == null)
				editMenu = new EditMenuPop(this, 2);
			editMenu.setPosition(2);
			editMenu.showForUser(receiverUser);
			break;

		case R.id.layout_hongbao_receiver_msg:
		case R.id.hongbao_receiver_msg: {
			// Same 0 to 45 limit as the memo; the result arrives under request code 5.
			ItemModel item = new ItemModel();
			item.setText(receiverMsgView.getText().toString());
			item.setMaxLength(45);
			item.setMinLength(0);
			ActivityNavigator.startSimpleEditWithModel(this, item, 5);
			break;
		}

		case R.id.layout_hongbao_receiver_msg_time:
		case R.id.hongbao_receiver_msg_time: {
			// The pattern has no year, so parsing puts the date in 1970 (e.g. 02-14 09:30). The
			// picker type only uses month, day, hour and minute.
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
			try {
				Date d = format.parse(receiverMsgTimeView.getText().toString());
				timePicker.setTime(d);
				timePicker.show();
			} catch (ParseException e) {
				// 时间无法解析时不弹出选择器
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		saveSettings();
		super.onBackPressed();
	}

	/**
	 * Builds a fresh model from what is on screen rather than updating settingModel, so whatever a
	 * view shows is what gets stored. Money loses its 元 suffix here, so the stored value is the
	 * plain number.
	 */
	private void saveSettings() {
		Gson gson = new Gson();
		HongbaoPersonalSettingModel model = new HongbaoPersonalSettingModel();
		model.senderUserData = senderUser;
		model.senderMoney = senderMoneyView.getText().toString().trim().replace("元", "");
		model.senderMemo = senderMemoView.getText().toString().trim();
		model.receiverUserData = receiverUser;
		model.receiverMsg = receiverMsgView.getText().toString().trim();
		model.receiverMsgTime = receiverMsgTimeView.getText().toString().trim();

		// Stored under HONGBAO_PERSONAL_SENT_DATA, replacing the previous JSON.
		PreferenceUtils.putString(HongbaoPersonalSentSettingActivity.this, "HONGBAO_PERSONAL_SENT_DATA", gson.toJson(model, HongbaoPersonalSettingModel.class));

		// Both back paths reach this before finishing, so the caller always sees RESULT_OK.
		setResult(RESULT_OK);
	}
}
