/*
 * Works as a form. Each row opens an editor: the shared EditMenuPop for the two users, a simple
 * edit screen for amount, memo and message, and pickers for the time and the two fixed texts.
 * Results return through onActivityResult or the picker listeners and are written into the
 * TextViews. On exit, saveSettings reads the current contents of those views, along with the two
 * user fields, so the views serve as the working state. The amount is shown with a 元 suffix, which
 * is removed before editing and before saving.
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.galvevio.view.pickerview.ItemPickerView;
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
 * Edits the sender, amount, memo, receiver, message, message time and two fixed texts of a
 * personal red packet receipt. Values load from getPersonalSetting and are saved as JSON whenever
 * the screen is left through back.
 */
public class HongbaoPersonalReceiveSettingActivity extends AbsBaseActivity
		implements View.OnClickListener {

	/**
	 * One popup serves both users; setPosition is called before each show, so it is not tied to
	 * the position it was built with.
	 */
	private EditMenuPop editMenu;

	private UserData senderUser, receiverUser;

	private TextView senderNickView;

	private ImageView senderPicView;

	private TextView senderMoneyView;

	private TextView senderMemoView;

	private TextView receiverNickView;

	private ImageView receiverPicView;

	private TextView receiverMsgView;

	TextView receiverMsgTimeView;

	TextView receiverBlueTextView;

	TextView receiverBottomTextView;

	private TimePickerView msgTimePicker;

	ItemPickerView blueTextPicker;

	ItemPickerView bottomTextPicker;

	/**
	 * Holds the stored settings as loaded at start; the values saved later are built from the
	 * views instead.
	 */
	private HongbaoPersonalSettingModel settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hongbao_personal_receiver_setting);
		getNavbarLayout().setVisibility(View.GONE);
		{
			findViewById(R.id.iv_nav_back).setOnClickListener(this);

			senderNickView = (TextView) findViewById(R.id.hongbao_sender_nick);
			findViewById(R.id.layout_hongbao_sender)
					.setOnClickListener(this);
			senderPicView = (ImageView) findViewById(R.id.hongbao_sender_pic_view);
			senderPicView.setOnClickListener(this);
			senderMoneyView = (TextView) findViewById(R.id.hongbao_sender_money);
			findViewById(R.id.layout_hongbao_sender_money)
					.setOnClickListener(this);

			senderMemoView = (TextView) findViewById(R.id.hongbao_sender_memo);
			senderMemoView.setOnClickListener(this);

			receiverNickView = (TextView) findViewById(R.id.hongbao_receiver_nick);
			findViewById(R.id.layout_hongbao_receiver)
					.setOnClickListener(this);
			receiverPicView = (ImageView) findViewById(R.id.hongbao_receiver_pic_view);
			receiverPicView.setOnClickListener(this);
			receiverMsgView = (TextView) findViewById(R.id.hongbao_receiver_msg);
			findViewById(R.id.layout_hongbao_receiver_msg)
					.setOnClickListener(this);
			receiverMsgTimeView = (TextView) findViewById(R.id.hongbao_receiver_msg_time);
			findViewById(R.id.layout_hongbao_receiver_msg_time)
					.setOnClickListener(this);
			receiverBlueTextView = (TextView) findViewById(R.id.hongbao_receiver_blue_text);
			findViewById(R.id.layout_hongbao_receiver_blue_text)
					.setOnClickListener(this);
			receiverBottomTextView = (TextView) findViewById(R.id.hongbao_receiver_bottom_text);
			findViewById(R.id.layout_hongbao_receiver_bottom_text)
					.setOnClickListener(this);

			// The message time picker offers month, day, hour and minute only, matching the MM-dd
			// HH:mm text it edits.
			msgTimePicker = new TimePickerView(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
			msgTimePicker
					.setOnTimeSelectListener(new HongbaoReceiveTimeSelectListener(
							this));
			SimpleDateFormat dft = new SimpleDateFormat("MM-dd HH:mm");

			// The current time is shown only until the stored receiverMsgTime below overwrites it.
			Date date = new Date();
			date.setTime(System.currentTimeMillis());
			receiverMsgTimeView.setText(dft.format(date));

			blueTextPicker = new ItemPickerView(this);
			blueTextPicker.setOnConfirmClickListener(new HongbaoReceiveBlueTextDismissListener(this));
			blueTextPicker.setOnCancelClickListener(new HongbaoReceiveBlueTextDismissListener(
					this));
			blueTextPicker.initWheel();
			blueTextPicker.initButtons();
			blueTextPicker.setAdapter(new HongbaoReceiveBlueTextAdapter(this));
			blueTextPicker.setOnItemSelectedListener(new HongbaoReceiveBlueTextSelectListener(
					this));

			bottomTextPicker = new ItemPickerView(this);
			bottomTextPicker.setOnConfirmClickListener(new HongbaoReceiveBottomTextDismissListener(this));
			bottomTextPicker.setOnCancelClickListener(new HongbaoReceiveBottomTextDismissListener(this));
			bottomTextPicker.initWheel();
			bottomTextPicker.initButtons();
			bottomTextPicker.setAdapter(new HongbaoReceiveBottomTextAdapter(this));
			bottomTextPicker.setOnItemSelectedListener(new HongbaoReceiveBottomTextSelectListener(this));

			// 读取之前的数据
			// 初始化全局data
			settings = CommonUtils.getPersonalSetting(this, false);
			// fillSender and fillReceiver skip null users, so a missing stored user leaves the
			// layout's default contents in place.
			senderUser = settings.senderUserData;
			fillSender(senderUser);
			// A stored amount of 8.88, for example, is shown as 8.88元.
			senderMoneyView.setText(settings.senderMoney + "元");
			senderMemoView.setText(settings.senderMemo);
			receiverUser = settings.receiverUserData;
			fillReceiver(receiverUser);
			receiverMsgView.setText(settings.receiverMsg);
			receiverMsgTimeView.setText(settings.receiverMsgTime);
			receiverBlueTextView.setText(settings.receiverBlueText);
			receiverBottomTextView.setText(settings.receiverBottomText);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
			case 6:
				// Requests 1 and 6 are user picks, routed by intent-flag: 1 sets the sender and 2
				// the receiver, while -1 or no flag is ignored; ContactsActivity copies this flag
				// into a contact added through it.
				if (data != null
						&& data.getIntExtra("intent-flag", -1) != -1) {
					switch (data.getIntExtra("intent-flag", -1)) {
					case 1:
						senderUser = (UserData) data
								.getSerializableExtra("intent-obj");
						if (senderUser != null) {
							senderNickView.setText(senderUser.getName());
							fillSender(senderUser);
						}

						break;
					case 2:
						receiverUser = (UserData) data
								.getSerializableExtra("intent-obj");
						if (receiverUser != null) {
							receiverNickView.setText(receiverUser.getName());
							fillReceiver(receiverUser);
						}

						break;
					}
				}
				break;
			case 3:
				// Requests 3, 4 and 5 come back from the simple edit screen with the text under
				// intent-obj, trimmed before it is shown.
				if (data.getSerializableExtra("intent-obj") != null) {
					String money = data.getSerializableExtra("intent-obj")
							.toString().trim();
					senderMoneyView.setText(money + "元");
				}
				break;
			case 4:
				if (data.getSerializableExtra("intent-obj") != null) {
					String memo = data.getSerializableExtra("intent-obj")
							.toString().trim();
					senderMemoView.setText(memo);
				}
				break;
			case 5:
				if (data.getSerializableExtra("intent-obj") != null) {
					String msg = data.getSerializableExtra("intent-obj")
							.toString().trim();
					receiverMsgView.setText(msg);
				}
				break;

			}
		}
	}

	/**
	 * A null user changes nothing, so the previous picture and name stay on screen.
	 */
	private void fillSender(UserData user) {
		if (user != null) {
			CommonUtils.showLogo(user.getLogo(), senderPicView);
			senderNickView.setText(user.getName());
		}
	}

	private void fillReceiver(UserData user) {
		if (user != null) {
			CommonUtils.showLogo(user.getLogo(), receiverPicView);
			receiverNickView.setText(user.getName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_nav_back:
			saveSettings();
			finish();
			break;
		case R.id.hongbao_sender_pic_view:
		case R.id.layout_hongbao_sender:
		case R.id.hongbao_sender_nick:
			// 编辑发送者
			if (editMenu == null)
				editMenu = new EditMenuPop(this, 1);
			// Position 1 marks the sender; the flag that comes back into onActivityResult selects
			// which user gets updated.
			editMenu.setPosition(1);
			editMenu.showForUser(senderUser);
			break;
		case R.id.hongbao_sender_money:
		case R.id.layout_hongbao_sender_money:
			// 红包金额
			ItemModel hongbaoAmountModel = new ItemModel();
			// The editor receives the bare number, for example 8.88 from 8.88元, restricted to a
			// decimal with 2 places, and returns under request 3.
			hongbaoAmountModel.setText(senderMoneyView.getText().toString()
					.replace("元", ""));
			hongbaoAmountModel.setType(ItemModel.Type.numberDecimal);
			hongbaoAmountModel.setDecimal(2);
			ActivityNavigator.startSimpleEditWithModel(this,
					hongbaoAmountModel, 3);
			break;
		case R.id.layout_hongbao_memo:
		case R.id.hongbao_sender_memo:
			ItemModel hongbaoMemoModel = new ItemModel();
			hongbaoMemoModel.setText(senderMemoView.getText().toString());
			// Memo and message both allow 0 to 45 characters, so an empty text is accepted.
			hongbaoMemoModel.setMaxLength(45);
			hongbaoMemoModel.setMinLength(0);
			ActivityNavigator.startSimpleEditWithModel(this, hongbaoMemoModel,
					4);
			break;
		case R.id.hongbao_receiver_pic_view:
		case R.id.layout_hongbao_receiver:
		case R.id.hongbao_receiver_nick:
			if (editMenu == null)
				editMenu = new EditMenuPop(this, 2);
			editMenu.setPosition(2);
			editMenu.showForUser(receiverUser);
			break;
		case R.id.hongbao_receiver_msg:
		case R.id.layout_hongbao_receiver_msg:
			// 消息
			ItemModel hongbaoMsgModel = new ItemModel();
			hongbaoMsgModel.setText(receiverMsgView.getText().toString());
			hongbaoMsgModel.setMaxLength(45);
			hongbaoMsgModel.setMinLength(0);
			ActivityNavigator.startSimpleEditWithModel(this, hongbaoMsgModel,
					5);
			break;
		case R.id.hongbao_receiver_msg_time:
		case R.id.layout_hongbao_receiver_msg_time:
			// 消息时间
			SimpleDateFormat dft = new SimpleDateFormat("MM-dd HH:mm");
			try {
				Date date = dft.parse(receiverMsgTimeView.getText().toString());
				msgTimePicker.setTime(date);
				msgTimePicker.show();
			} catch (ParseException e) {
			}

			break;
		case R.id.hongbao_receiver_blue_text:
		case R.id.layout_hongbao_receiver_blue_text:
			// The picker opens on the last chosen index, which starts at 0.
			blueTextPicker.setSelectedPosition(blueTextIndex);
			blueTextPicker.show();
			break;
		case R.id.hongbao_receiver_bottom_text:
		case R.id.layout_hongbao_receiver_bottom_text:
			bottomTextPicker.setSelectedPosition(bottomTextIndex);
			bottomTextPicker.show();
			break;
		}
	}

	/**
	 * Four fixed choices for the blue text; blueTextIndex is the position in this array.
	 */
	String blueTextOptions[] = { "已存入零钱，可直接转账", "已存入零钱，可直接消费", "已存入零钱，可直接提现",
			"已存入零钱，可用于发红包" };

	int blueTextIndex = 0;

	/**
	 * Five fixed choices for the bottom text; bottomTextIndex is the position in this array.
	 */
	String bottomTextOptions[] = { "收到的钱可用来转账", "收到的钱可直接消费", "收到的钱可直接提现",
			"可用于“钱包-微信红包-我的红包”查看记录", "收到的钱可直接用来发红包" };

	int bottomTextIndex = 0;

	@Override
	public void onBackPressed() {
		// Saving before super.onBackPressed sets the result before the activity finishes.
		saveSettings();
		super.onBackPressed();
	}

	private void saveSettings() {
		Gson gson = new Gson();
		HongbaoPersonalSettingModel model = new HongbaoPersonalSettingModel();
		model.senderUserData = senderUser; // 发送者
		// The amount is stored without the 元 suffix, so 8.88元 is saved as 8.88.
		model.senderMoney = senderMoneyView.getText().toString().trim()
				.replace("元", "");
		model.senderMemo = senderMemoView.getText().toString().trim();
		model.receiverUserData = receiverUser;// 收到的对象
		model.receiverMsg = receiverMsgView.getText().toString().trim();
		model.receiverMsgTime = receiverMsgTimeView.getText().toString().trim();
		model.receiverBlueText = receiverBlueTextView.getText().toString()
				.trim();
		model.receiverBottomText = receiverBottomTextView.getText().toString()
				.trim();
		// The whole model is stored as one Gson JSON string under HONGBAO_PERSONAL_RECEIVER_DATA,
		// replacing any earlier value.
		PreferenceUtils
				.putString(this,
						"HONGBAO_PERSONAL_RECEIVER_DATA",
						gson.toJson(model, HongbaoPersonalSettingModel.class));
		// The result carries no data; the caller only learns that the settings may have changed.
		setResult(RESULT_OK);
	}

}
