package cn.com.prirotia.sq.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.base.display.CircleBitmapDisplayer;
import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.db.sqlite.Selector;
import cn.com.galvevio.core.xutils.exception.DbException;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.model.HongbaoPersonalSettingModel;
import cn.com.prirotia.sq.model.ShareInfoModel;
import cn.com.prirotia.sq.user.ShareInfoRequest;
import cn.com.prirotia.sq.user.UserDataLoader;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.share.ShareCallBack;
import com.umeng.share.ShareInfoVO;
import com.umeng.share.ShareService;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CommonUtils {

	/**
	 * Options for plain avatars: cached in memory and on disk, rotated by EXIF data, and drawn
	 * with the library's default displayer.
	 */
	private static DisplayImageOptions userLogoOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .considerExifParams(true)
    .build();

	/**
	 * Same caching as userLogoOptions, but CircleBitmapDisplayer draws the bitmap as a circle;
	 * loadCircleImage uses these options.
	 */
	private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
	.displayer(new CircleBitmapDisplayer())
			.build();

	/**
	 * 显示用户头像，地址为空时显示默认头像
	 */
	public static void showLogo(String userLogoUrl, ImageView orgImageView) {
		// A null url shows the default_user_logo drawable instead of loading anything.
		if (userLogoUrl == null || orgImageView == null) {
			orgImageView.setImageResource(R.drawable.default_user_logo);
			return;
		}

		if (userLogoUrl.startsWith("file:///"))
			ImageLoader.getInstance().displayImage(userLogoUrl, orgImageView, userLogoOptions);
		else
			ImageLoader.getInstance().displayImage("assets://" + userLogoUrl, orgImageView, userLogoOptions);
	}

	/**
	 * 显示圆形图片，没有默认背景
	 */
	public static void loadCircleImage(String url, ImageView orgImageView) {
		// Null input leaves the view untouched. Unlike showLogo, no default image is set.
		if (url == null || orgImageView == null) {
			return;
		}

		if (url.startsWith("file:///"))
			ImageLoader.getInstance().displayImage(url, orgImageView, imageOptions);
		else
			ImageLoader.getInstance().displayImage("assets://" + url, orgImageView, imageOptions);
	}

	/**
	 * 获取个人红包的数据
	 */
	public static HongbaoPersonalSettingModel getPersonalSetting(Context context,
			boolean isSendPerson) {
		String personalData = "";

		// Sender and receiver settings are stored under separate preference keys, so each side
		// keeps its own saved JSON.
		if (isSendPerson) {
			personalData = PreferenceUtils.getString(context,
					"HONGBAO_PERSONAL_SENT_DATA");
		} else {
			personalData = PreferenceUtils.getString(context,
					"HONGBAO_PERSONAL_RECEIVER_DATA");
		}

		HongbaoPersonalSettingModel personal = null;
		// With nothing saved, a full default model is built, with the loader's default user as
		// sender and getUserByName as receiver.
		if (TextUtils.isEmpty(personalData)) {
			personal = new HongbaoPersonalSettingModel();
			personal.senderUserData = new UserDataLoader().getDefaultUser(context);
			personal.senderMoney = "1000.00";
			personal.senderMemo = "恭喜发财，大吉大利！";
			personal.receiverUserData = new UserDataLoader().getUserByName(context);
			personal.receiverMsg = "春节快乐！";
			// Current time in the "MM-dd HH:mm" form that formatMsgTime parses, e.g. "02-08
			// 21:05".
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
			Date dt = new Date();
			dt.setTime(System.currentTimeMillis());
			personal.receiverMsgTime = dateFormat.format(dt);
			personal.receiverBlueText = "已存入零钱，可直接转账";
			personal.receiverBottomText = "收到的钱可直接提现";
		} else {
			Gson gson = new Gson();
			personal = gson.fromJson(personalData,
					HongbaoPersonalSettingModel.class);

			// Saved users whose id is the placeholder "default000" get the current local default
			// user's logo and name.
			fillDefaultUser(context, personal.receiverUserData);
			fillDefaultUser(context, personal.senderUserData);

			// A memo that is empty or only spaces falls back to the default greeting.
			if (TextUtils.isEmpty(personal.senderMemo.trim())) {
				personal.senderMemo = "恭喜发财，大吉大利！";
			}
		}
		return personal;
	}

	/**
	 * 默认用户时，用本地默认用户的头像和名字替换
	 */
	private static void fillDefaultUser(Context context, UserData userData){
		// Matching ignores case, so "DEFAULT000" also counts. The id is kept and only logo and
		// name are replaced. A null userData is ignored.
		if(userData != null && "default000".equalsIgnoreCase(userData.getId())){
			UserData localUser = new UserDataLoader().getDefaultUser(context);
			userData.setLogo(localUser.getLogo());
			userData.setName(localUser.getName());
		}
	}

	/**
	 * 将金额四舍五入为保留2位小数的字符串
	 */
	public static String formatMoney(double money) {
		// new BigDecimal(double) keeps the exact binary value. 2.675 is stored as 2.67499..., so
		// it gives "2.67", not "2.68". Locale.US keeps the decimal point on any device locale.
		BigDecimal exact   =   new   BigDecimal(money);
		// Rounds half-up at two places: 3.14159 becomes 3.14, and 0.125, which is exact in binary,
		// becomes 0.13.
		BigDecimal rounded = exact.setScale(2, BigDecimal.ROUND_HALF_UP);
		return String.format(Locale.US, "%.2f", rounded.doubleValue());
	}

	/**
	 * @return 时间转换24hour
	 */
	public static String formatMsgTime(String msgtime) {
		Date dt = new Date();
		dt.setTime(System.currentTimeMillis());
		// The pattern has no year, so the parsed date falls in 1970; only month and day are
		// compared below.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		Date dateConverted = null;
		// Text that does not match "MM-dd HH:mm" comes back unchanged, because the exception is
		// ignored and dateConverted stays null.
		try {
			dateConverted = dateFormat.parse(msgtime);
		} catch (ParseException e) {
		}
		if (dateConverted != null) {
			// If the day and month match today, only the time is shown. For example, "03-15 09:30"
			// on March 15 gives "09:30:00", with seconds always 00. On another day it gives "3月15日
			// 09:30".
			if (dt.getDate() == dateConverted.getDate() && dt.getMonth()==dateConverted.getMonth()) {
				dateFormat = new SimpleDateFormat("HH:mm:ss");
				msgtime = dateFormat.format(dateConverted);
			} else {
				dateFormat = new SimpleDateFormat("M月d日 HH:mm");
				msgtime = dateFormat.format(dateConverted);
			}
		} 
		return msgtime;
	}

	/**
	 * 获取当前的日期
	 */
	public static String getCurrentDate(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
		Date dt = new Date();
		String now = dateFormat.format(dt);
		return now;
	}

	/**
	 * 获取当前的年
	 */
	public static int getCurrentYear(){
		Calendar     cal=Calendar.getInstance();
		return 	cal.get(Calendar.YEAR);
	}

	/**
	 * 将WXUserEntity的信息封装到UserData中返回
	 */
	public static List<UserData> getUserDataList(Context context){
		List<UserData> userDatas = new ArrayList<UserData>();
		DbUtils db = DbUtils.create(context);
		try {
			// Reads every WXUserEntity row and maps each one into a new UserData.
			List<WXUserEntity> users = db.findAll(Selector.from(WXUserEntity.class));
			if(users != null){
				for(int i=0; i<users.size();i++){
					WXUserEntity user = users.get(i);
					UserData userData = new UserData();
					// _id is the list index in query order, from 0 to n-1, not the database key;
					// s9id becomes the UserData id.
					userData.set_id(i);
					userData.setId(user.getS9id());
					userData.setLogo(user.getLogoImage());
					userData.setName(user.getUserName());
					userDatas.add(userData);
				}
			}
		} catch (DbException e) {
			// On a database error the exception is logged and the users mapped so far are
			// returned, possibly an empty list; the result is never null.
			e.printStackTrace();
		}
		return userDatas;
	}

	/**
	 * 分享
	 */
	public static void shareAppInfo(AbsBaseActivity act, ShareCallBack shareCallBack){
		ShareInfoModel shareinfoModel = null;
		String content = PreferenceUtils.getString(act, "sharepre_shareinfo");
		// Share text cached under "sharepre_shareinfo" is parsed by ShareInfoRequest. Empty text
		// or a null result falls back to the built-in values below.
		if(!TextUtils.isEmpty(content)){
			ShareInfoRequest shareinfoRequest = new ShareInfoRequest(content);
			shareinfoModel = shareinfoRequest.getShareInfo();
		}
		if(shareinfoModel == null){
			shareinfoModel = new ShareInfoModel();
			shareinfoModel.setImg_url("http://img.example/share_logo.png");
			shareinfoModel.setMsg("截图神器，帮你秀出无ps感的微信聊天截图，收发红包截图，支付宝转账截图，余额宝截图，真乃居家旅行必备良器。");
			shareinfoModel.setValue("http://share.example/article");
		}
		String url = shareinfoModel.getImg_url();
		String title = shareinfoModel.getMsg();
		String targetUrl = shareinfoModel.getValue();
		ShareService mService = new ShareService(act);
		ShareInfoVO mShareInfoVO = new ShareInfoVO();
		// The same message serves as both the title and the content of the share.
		mShareInfoVO.setTitle(title);
		mShareInfoVO.setTargetUrl(targetUrl);
		mShareInfoVO.setContent(title);
		mShareInfoVO.setImageUrl(url);
		mService.setShareCallBack(shareCallBack);
		mService.showSharePlantDialog(mShareInfoVO);
	}
}
