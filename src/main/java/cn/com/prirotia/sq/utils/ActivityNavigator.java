/*
 * Builds explicit intents that open the app's screens, so callers pass only the data each screen
 * needs. Screens with no result are started with startActivity, and the rest with
 * startActivityForResult and a request code that callers must match in onActivityResult. Fragment
 * screens go through startFragmentActivity, which packs a title, the fragment's class name and an
 * optional bundle into a host activity's intent; the plain host uses request code 0 and the
 * settings host uses 7. Extras use fixed keys such as "itemModel", "intent-obj" and "intent-flag",
 * so the receiving side has to read them under the same keys.
 */
package cn.com.prirotia.sq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.com.prirotia.sq.act.AliPayReceiveActivity;
import cn.com.prirotia.sq.act.AliPayReceiveItemSettingActivity;
import cn.com.prirotia.sq.act.AliPaySendActivity;
import cn.com.prirotia.sq.act.AliPaySendItemSettingActivity;
import cn.com.prirotia.sq.act.BaseFragmentActivity;
import cn.com.prirotia.sq.act.BaseSettingFragActivity;
import cn.com.prirotia.sq.act.ContactsActivity;
import cn.com.prirotia.sq.act.MainTabActivity;
import cn.com.prirotia.sq.act.SimpleEditActivity;
import cn.com.prirotia.sq.act.TimeItemSettingActivity;
import cn.com.prirotia.sq.act.UserEditActivity;
import cn.com.prirotia.sq.act.WXGroupHongbaoItemSettingActivity;
import cn.com.prirotia.sq.act.WechatActivity;
import cn.com.prirotia.sq.act.WheelItemSettingActivity;
import cn.com.prirotia.sq.act.YuebaoActivity;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.frag.ReceivedRedLuckyFragment;
import cn.com.prirotia.sq.frag.SentRedLuckyFragment;
import cn.com.prirotia.sq.frag.UserProtocolFragment;
import cn.com.prirotia.sq.frag.YearReceivedSettingFragment;
import cn.com.prirotia.sq.frag.YearSendSettingFragment;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.model.RedLuckyGroup;

import java.util.ArrayList;

/**
 * 打开及切换activity辅助类
 * 
 */
public final class ActivityNavigator {

	public static void startMainTab(Activity context) {
		Intent i = new Intent();
		i.setClass(context, MainTabActivity.class);
		context.startActivity(i);
	}

	public static void startWechat(Context context) {
		Intent i = new Intent();
		i.setClass(context, WechatActivity.class);
		context.startActivity(i);
	}

	/**
	 * 收到的红包
	 */
	public static void startReceivedRedLucky(Activity context) {
		// Opens in the plain fragment host, so any result comes back under request code 0.
		startFragment(context, "收到的红包", ReceivedRedLuckyFragment.class,
				new Bundle());
	}

	/**
	 * 年度收红包设置
	 */
	public static void startYearReceivedSetting(Activity context,
			RedLuckyGroup data) {
		Bundle b = new Bundle();
		// The group goes under "intent-obj" inside the nested bundle, not as a top-level extra,
		// because startFragmentActivity wraps the whole bundle as "intent-bundle".
		b.putSerializable("intent-obj", data);
		// The settings host is used here, so the caller sees request code 7 in onActivityResult.
		startSettingFragment(context, "年度收红包设置",
				YearReceivedSettingFragment.class, b);
	}

	/**
	 * 发出的红包
	 */
	public static void startSentRedLucky(Activity context) {
		startFragment(context, "发出的红包", SentRedLuckyFragment.class,
				new Bundle());
	}

	/**
	 * 年度发红包设置
	 */
	public static void startYearSendSetting(Activity context,
			RedLuckyGroup data) {
		Bundle b = new Bundle();
		b.putSerializable("intent-obj", data);
		startSettingFragment(context, "年度发红包设置",
				YearSendSettingFragment.class, b);
	}

	private static void startFragment(Activity context, String title,
			Class<?> fragclass, Bundle b) {
		// Plain fragment screens share one host activity, and its code 0 lets a caller tell them
		// apart from the settings host's 7.
		startFragmentActivity(context, title, fragclass, b,
				BaseFragmentActivity.class, 0);
	}

	private static void startSettingFragment(Activity context, String title,
			Class<?> fragclass, Bundle b) {
		startFragmentActivity(context, title, fragclass, b,
				BaseSettingFragActivity.class, 7);
	}

	/**
	 * The fragment travels only as a class name string beside the title. A null bundle leaves out
	 * the "intent-bundle" extra, while an empty one is still sent.
	 */
	private static void startFragmentActivity(Activity context, String title,
			Class<?> fragclass, Bundle data, Class<?> activityclass, int requestCode) {
		Intent i = new Intent();
		i.putExtra("intent-title", title);
		// getName gives the binary name, so a nested class appears as Outer$Inner, the form
		// Class.forName accepts.
		i.putExtra("intent-fragment-type", fragclass.getName());
		if (data != null) {
			i.putExtra("intent-bundle", data);
		}
		i.setClass(context, activityclass);
		// Every fragment screen is started for a result, so each one reports back under its host's
		// fixed code.
		context.startActivityForResult(i, requestCode);
	}

	public static void startYuebao(FragmentActivity context) {
		Intent i = new Intent();
		i.setClass(context, YuebaoActivity.class);
		context.startActivity(i);
	}

	public static void startAliPaySend(Context context) {
		Intent i = new Intent();
		i.setClass(context, AliPaySendActivity.class);
		context.startActivity(i);
	}

	public static void startAliPayReceive(Context context) {
		Intent i = new Intent();
		i.setClass(context, AliPayReceiveActivity.class);
		context.startActivity(i);
	}

	/**
	 * The model goes under "itemModel", and the caller picks the request code to match in
	 * onActivityResult.
	 */
	public static void startAliPaySendItemSetting(Activity context,
			ItemModel data, int requestCode) {
		Intent i = new Intent();
		i.setClass(context, AliPaySendItemSettingActivity.class);
		i.putExtra("itemModel", data);
		context.startActivityForResult(i, requestCode);
	}

	public static void startAliPayReceiveItemSetting(Activity context,
			ItemModel data, int requestCode) {
		Intent i = new Intent();
		i.setClass(context, AliPayReceiveItemSettingActivity.class);
		i.putExtra("itemModel", data);
		context.startActivityForResult(i, requestCode);
	}

	/**
	 * Builds a fresh ItemModel from the title and picks its input type from the request code: 3 or
	 * 4 give Type.number, 2 gives Type.numberDecimal, and any other code leaves the model's
	 * default type. For example, requestCode 2 opens a decimal editor whose result returns under
	 * code 2.
	 */
	public static void startSimpleEdit(Activity context, String title,
			int flag, int requestCode) {
		Intent i = new Intent();
		i.setClass(context, SimpleEditActivity.class);
		ItemModel itemModel = new ItemModel();
		itemModel.setText(title);
		if (requestCode == 4
				|| requestCode == 3) {
			itemModel.setType(ItemModel.Type.number);
		} else if (requestCode == 2) {
			itemModel.setType(ItemModel.Type.numberDecimal);
		}
		i.putExtra("itemModel", itemModel);
		i.putExtra("intent-flag", flag);
		context.startActivityForResult(i, requestCode);
	}

	/**
	 * The caller supplies the whole model, so its type is not derived from the request code and no
	 * "intent-flag" extra is sent.
	 */
	public static void startSimpleEditWithModel(Activity context,
			ItemModel itemModel, int requestCode) {
		Intent i = new Intent();
		i.setClass(context, SimpleEditActivity.class);
		i.putExtra("itemModel", itemModel);
		context.startActivityForResult(i, requestCode);
	}

	/**
	 * The request code is fixed at 1, so callers must check for 1 to pick up this screen's result.
	 */
	public static void startContactsForUser(Activity context, UserData data,
			int flag) {
		Intent i = new Intent();
		i.putExtra("intent-obj", data);
		i.putExtra("intent-flag", flag);
		i.setClass(context, ContactsActivity.class);
		context.startActivityForResult(i, 1);
	}

	/**
	 * Opens the same contacts screen as startContactsForUser, but passes a string list under
	 * "intent-obj-list" and takes the request code from the caller.
	 */
	public static void startContactsForList(Activity context,
			ArrayList<String> list, int flag, int requestCode) {
		Intent i = new Intent();
		i.putStringArrayListExtra("intent-obj-list", list);
		i.putExtra("intent-flag", flag);
		i.setClass(context, ContactsActivity.class);
		context.startActivityForResult(i, requestCode);
	}

	public static void startUserEdit(Activity context, UserData data,
			int requestCode) {
		Intent i = new Intent();
		i.putExtra("intent-obj", data);
		i.setClass(context, UserEditActivity.class);
		context.startActivityForResult(i, requestCode);
	}

	public static void startWXGroupHongbaoItemSetting(Activity context,
			ItemModel data, int requestCode) {
		Intent i = new Intent();
		i.setClass(context, WXGroupHongbaoItemSettingActivity.class);
		i.putExtra("itemModel", data);
		context.startActivityForResult(i, requestCode);
	}

	public static void startTimeItemSetting(Activity context, ItemModel data,
			int requestCode) {
		Intent i = new Intent();
		i.setClass(context, TimeItemSettingActivity.class);
		i.putExtra("itemModel", data);
		context.startActivityForResult(i, requestCode);
	}

	public static void startWheelItemSetting(Activity context, ItemModel data,
			String[] arr, int requestCode) {
		Intent i = new Intent();
		i.setClass(context, WheelItemSettingActivity.class);
		i.putExtra("itemModel", data);
		// The choices array goes under the plain key "data", beside the item model.
		i.putExtra("data", arr);
		context.startActivityForResult(i, requestCode);
	}

	public static void startUserProtocol(Activity context) {
		// Uses the plain host like the other list screens, so the result code is 0.
		startFragment(context, "用户使用协议", UserProtocolFragment.class,
				new Bundle());
	}
}
