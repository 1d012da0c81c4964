/*
 * Gathers device and environment facts for the statistics header: screen size, carrier label,
 * connection kind, IMEI, MAC address and a hashed device id. It also provides date strings, gzip
 * compression, foreground checks, a random upload delay and a per-day launch counter. A single
 * shared instance keeps the application context passed to the first getInstance call, and the
 * instance methods read system services through it, so getInstance needs a non-null context before
 * they are used. Only the carrier label is cached, in networkType, once a lookup yields a
 * non-empty value. Static helpers need no instance.
 */
package cn.com.galvevio.locallog.manager;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.com.galvevio.app.LogBaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class DeviceInfo {
	/**
	 * Set once under the class lock; volatile so the unlocked first check in getInstance sees a
	 * fully built object.
	 */
	private static volatile DeviceInfo instance = null;
	private Context context = null;
	/**
	 * Cached carrier label; null or empty makes getNetworkType look it up again.
	 */
	private String networkType = null;

	/**
	 * Later calls ignore their context argument and return the instance built by the first call.
	 */
	public static DeviceInfo getInstance(Context context) {
		if (instance == null) {
			// 创建实例只在第一次初始化才需进行
			synchronized (DeviceInfo.class) {
				if (instance == null) {
					// Published only once its context is set, so no caller sees it without one.
					DeviceInfo info = new DeviceInfo();
					if (context != null) {
						info.context = context.getApplicationContext();
					}
					instance = info;
				}
			}
		}
		return instance;
	}

	final public String getResolution() {
		int[] screenSize = { context.getResources().getDisplayMetrics().widthPixels,
				// Frist element is the width of the screen
				context.getResources().getDisplayMetrics().heightPixels };
		// Second element is the height of the screen
		StringBuilder sb = new StringBuilder(10);
		sb.append(screenSize[0]).append(" x ").append(screenSize[1]);
		return sb.toString();
	}

	/**
	 * Returns "WiFi" for an active Wi-Fi network. With no active network it names the carrier from
	 * the IMSI prefix, then the SIM operator code, then the SIM operator name. Any other case, or
	 * an empty result, returns "MOBILE" without caching.
	 */
	final public String getNetworkType() {
		if (null == networkType || networkType.equals("")) {
			NetworkInfo networkInfo = getActiveNetworkInfo();
			if (null != networkInfo) {
				int networkTypeFlag = networkInfo.getType();
				// An active non-Wi-Fi network sets nothing, so the result is "MOBILE" and the
				// lookup repeats on the next call.
				if (ConnectivityManager.TYPE_WIFI == networkTypeFlag) {
					networkType = "WiFi";
				}
			} else {
				// 无活动网络时根据SIM卡信息判断运营商
				try {
					// Array order matches the operatorType codes 0, 1 and 2 set below; -1 means no
					// match.
					final String[] operatorNames = { "中国移动", "中国联通", "中国电信" };
					int operatorType = -1;// 运营商类型
					TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					// Returns the unique subscriber ID, for example, the IMSI for a GSM phone
					String imsi = tm.getSubscriberId();
					// imsi may be null here.
					if (imsi != null) {
						if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
							operatorType = 0;// 中国移动
						} else if (imsi.startsWith("46001")) {
							operatorType = 1;// 中国联通
						} else if (imsi.startsWith("46003")) {
							operatorType = 2;// 中国电信
						}
					}
					// Returns the MCC+MNC code of the SIM card, or an empty string if not
					// available
					String simOperator = tm.getSimOperator();
					// The SIM operator code is checked only when the IMSI was null or matched
					// nothing; here 46007 is also accepted for index 0.
					if (operatorType < 0) {
						if (simOperator != null) {
							if (simOperator.equals("46000") || simOperator.equals("46002")
									|| simOperator.equals("46007")) {
								// 中国移动 46000 46002 46007
								operatorType = 0;
							} else if (simOperator.equals("46001")) {
								// 中国联通 46001
								operatorType = 1;
							} else if (simOperator.equals("46003")) {
								// 中国电信 46003
								operatorType = 2;
							}
						}
					}
					if (operatorType >= 0 && operatorType < operatorNames.length) {
						networkType = operatorNames[operatorType];
					} else {
						// Unmatched codes fall back to the SIM operator name; if that is empty,
						// the method returns "MOBILE".
						networkType = tm.getSimOperatorName();
					}
				} catch (Exception e) {
				}
			}
		}

		return networkType != null && !networkType.equals("") ? networkType : "MOBILE";
	}

	private NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when the service is missing or no network is active; callers treat null as no
		// connection.
		return cm != null ? cm.getActiveNetworkInfo() : null;
	}

	/**
	 * Gives "WiFi(<ssid>)" on Wi-Fi. On mobile, the six listed subtypes give "WWAN(3g)" and any
	 * other subtype, LTE included, gives "WWAN(2g)". Other network kinds, and no network, give
	 * "NotReachable".
	 */
	final public String getNetworkStatus() {
		String networkStatus = "NotReachable";// 无连接网络（默认值）
		NetworkInfo networkInfo = getActiveNetworkInfo();
		if (networkInfo != null) {
			int networkTypeFlag = networkInfo.getType();
			int networkTypeSubFlag = networkInfo.getSubtype();
			if (networkTypeFlag == ConnectivityManager.TYPE_WIFI) {
				networkStatus = new StringBuilder("WiFi(").append(getWifiSsid()).append(')').toString();
			} else if (networkTypeFlag == ConnectivityManager.TYPE_MOBILE) {
				if (networkTypeSubFlag == TelephonyManager.NETWORK_TYPE_UMTS
						|| networkTypeSubFlag == TelephonyManager.NETWORK_TYPE_HSDPA
						|| networkTypeSubFlag == TelephonyManager.NETWORK_TYPE_HSPA
						|| networkTypeSubFlag == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| networkTypeSubFlag == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| networkTypeSubFlag == TelephonyManager.NETWORK_TYPE_1xRTT) {
					networkStatus = "WWAN(3g)";// 3G手机网络
				} else {
					networkStatus = "WWAN(2g)";// 2G手机网络
				}
			}
		}
		return networkStatus;
	}

	@SuppressWarnings("deprecation")
	private String getWifiSsid() {
		String ssid = "unkonwn";
		try {
			WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMan.getConnectionInfo();

			ssid = wifiInfo.getSSID();
			if (ssid != null) {
				ssid = ssid.replace("\"", "");// 有的是带双引号，有的是不带
			}
		} catch (Throwable e) {
		}

		return ssid;
	}

	/**
	 * Returns "not_available" when no device id is reported; exceptions are not caught here and
	 * reach the caller.
	 */
	final public String getImei() {
		String imei = null;

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the unique device ID, e.g., IMEI for GSM phones.
		imei = tm.getDeviceId();
		if (imei == null) {
			imei = "not_available";
		}
		return imei;
	}

	/**
	 * Returns the first non-loopback address found in enumeration order, which may be IPv6; null
	 * when none is found or the lookup throws.
	 */
	private static String getLocalIpAddress() {
		try {
			// 获取网络接口列表
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				// 获取ip地址列表
				NetworkInterface nif = en.nextElement();
				for (Enumeration<InetAddress> enIp = nif.getInetAddresses(); enIp.hasMoreElements();) {
					// 扫描获取ip
					InetAddress inetAddress = enIp.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * 根据IP地址获取MAC地址
	 */
	@SuppressLint("NewApi")
	private static String getMacAddressByIp() {
		String strMacAddr = "";
		try {
			byte[] mac = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress())).getHardwareAddress();
			StringBuffer sb = new StringBuffer(mac.length);
			for (byte b : mac) {
				// Masking with 0xFF stops sign extension. For example, byte 0x0A gives "a", which
				// is padded to "0a", so six bytes make twelve hex digits with no separators.
				String s = Integer.toHexString(b & 0xFF);
				if (s.length() == 1) {
					sb = sb.append("0").append(s);
				} else {
					sb = sb.append(s);
				}
			}
			strMacAddr = String.valueOf(sb);
		} catch (Exception ex) {
		}

		return strMacAddr;
	}

	/**
	 * 获取MAC地址
	 */
	final public String getMacAddress() {
		// Uses the MAC address from the Wi-Fi connection info. Only when reading it throws, and on
		// API 9 or later, does it derive the MAC from the local IP's interface; a null info gives
		// null.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String macAddress = null;
		try {
			WifiInfo info = wifiManager.getConnectionInfo();
			if (info != null) {
				macAddress = info.getMacAddress();
			}
		} catch (Exception ex) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				macAddress = getMacAddressByIp();
			}
		}
		return macAddress;
	}

	private static String formatDate(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 获取当前的日期及时间
	 */
	public static String getDateTime() {
		return formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 获取当前的日期
	 */
	public static String getDate() {
		return formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
	}

	/**
	 * 获取当前的时间
	 */
	public static String getTime() {
		return formatDate(new Date(System.currentTimeMillis()), "HH:mm:ss");
	}

	/**
	 * Finds the process whose name equals the package name and reports whether its importance is
	 * foreground; false when none matches or the list is null.
	 */
	public final Boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (null != appProcesses) {
			String packageName = context.getPackageName();
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// The name of the process that this object is associated with.
				if (null != appProcess.processName && appProcess.processName.equals(packageName)) {
					return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/**
	 * Looks only at the first running task: true when its top activity's class name starts with
	 * the package name, false when the list is empty or a name is null.
	 */
	final public Boolean isTopActivityInApp() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List taskInfo = am.getRunningTasks(1);

		if (taskInfo.size() > 0) {
			ComponentName componentInfo = ((ActivityManager.RunningTaskInfo) taskInfo.get(0)).topActivity;
			if (componentInfo != null) {
				String topActivityName = componentInfo.getClassName();
				String packageName = context.getPackageName();

				if (packageName != null && topActivityName != null) {
					if (topActivityName.startsWith(packageName)) {
						return true;
					} else {
						return false;
					}
				}
			}
		}

		return false;
	}

	/**
	 * GZIP压缩数据
	 */
	public static byte[] gzipCompress(final byte[] data) throws IOException {
		if (data == null || data.length == 0)
			return data;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bos);
		gzip.write(data);
		// Closing the gzip stream writes its trailer, so it must come before toByteArray for the
		// output to be complete.
		gzip.close();
		bos.flush();
		byte[] result = bos.toByteArray();
		bos.close();
		return result;
	}

	/**
	 * 根据本地信息生成一个可区别的deviceId
	 */
	final public String getDeviceUniqueId() {
		// Joins IMEI, MAC, manufacturer and model with underscores, e.g.
		// "not_available_null_<manufacturer>_<model>" when IMEI and MAC are missing. It then takes
		// the lowercase MD5 and keeps hex digits 8 to 23, a 16-character id.
		StringBuilder uniqueIdBuilder = new StringBuilder(getImei());// 唯一标识的一部分
		uniqueIdBuilder.append('_').append(getMacAddress());// 唯一标识的一部分
		uniqueIdBuilder.append('_').append(Build.MANUFACTURER);// 唯一标识的一部分
		uniqueIdBuilder.append('_').append(Build.MODEL);// 唯一标识的一部分
		String deviceId = Md5Utils.md5Hex(uniqueIdBuilder.toString(), true);
		// Md5Utils returns its input unchanged when hashing fails, so this length check keeps a
		// raw joined string from being cut.
		if (deviceId.length() >= 32)
			deviceId = deviceId.substring(8, 24);
		return deviceId;
	}

	@SuppressWarnings("deprecation")
    final public String getNewUid() {
		// Uses the id saved in preferences. If there is none, it stores the first 32 characters of
		// a getCpuAbi result of 40 or more characters. An empty id, or the text "null", is
		// replaced by getDeviceUniqueId. On an exception, the catch returns its own fallback, and
		// the finally assignment does not change that returned value.
		String uid = getSavedDeviceId();// 本地获取
		if (TextUtils.isEmpty(uid)) {
			// uid为空，重新获取
			try {
				uid=getCpuAbi();
				if(!TextUtils.isEmpty(uid)&&uid.length()>=40){
					uid=uid.substring(0, 32);
					SharedPreferences sp=context.getSharedPreferences("Sina_Config", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor=sp.edit();
					editor.putString("SinaWeiboDeviceId", uid);
					editor.commit();	
				}
			} catch (Exception e) {
				//如果没有读取到uid，则返回本地生成的uid
				return TextUtils.isEmpty(uid)||"null".equalsIgnoreCase(uid)?getDeviceUniqueId():uid;
			}finally{
				//如果没有读取到uid，则返回本地生成的uid
				uid=TextUtils.isEmpty(uid)||"null".equalsIgnoreCase(uid)?getDeviceUniqueId():uid;
			}
		}
		return uid;
	}
	private String getCpuAbi() {
    	int sdk = Build.VERSION.SDK_INT;

    	String cpu_abi = Build.CPU_ABI;
    	String cpu_abi2 = "none";

    	if ( sdk >= Build.VERSION_CODES.FROYO )
    	{
    	    try {
    	        // On API 8 or later, CPU_ABI2 is read by reflection; cpu_abi2 stays "none" if the
    	        // field is missing.
    	        Field f = Build.class.getDeclaredField("CPU_ABI2");
    	        cpu_abi2 = (String)f.get(null);
    	    }catch(Exception e){
    	    }
    	}

    	if (!cpu_abi.contains("mips") && !cpu_abi2.contains("mips") && context instanceof LogBaseApplication) {
    	}
    	return null;
    }
	private String getSavedDeviceId() {
		String uid = null;
		try {
			SharedPreferences rootProfile = context.getSharedPreferences("Sina_Config",
					Context.MODE_PRIVATE);
			// A stored non-string value under this key throws ClassCastException, which leaves uid
			// null.
			uid = rootProfile.getString("SinaWeiboDeviceId", null);
		} catch (ClassCastException e) {
		}// 处理可能由于版本更新造成存取错误的问题
		return uid;
	}
	


	/**
	 * 计算一个随机延时作为上传的delay
	 * 
	 * @param lastTime
	 *            上一次上传或启动的时间
	 * @param foreground
	 * @return
	 */
	public static long getRandomDelay(long lastTime, Boolean foreground) {
		SecureRandom sRandom = new SecureRandom();
		int max = 0;
		long delta = 0;
		if (lastTime <= 0) {// 当天第一次上传/启动
			max = foreground ? 30 * 1000 :40 * 60 * 1000;// 前台30秒，后台40分钟
		} else if ((delta = Math.abs(System.currentTimeMillis() - lastTime)) > 0) {
			if (foreground) {
				max = delta > 30 * 60 * 1000 ? 30 * 1000 * 60 : 0;// 前台30分钟以上生效
			} else {
				max = delta > 4 * 60 * 60 * 1000 ? 4 * 60 * 60 * 1000 :0;// 后台4小时以上生效
			}
		} else {
			max = 0;
		}

		// (rand + max) >> 1 averages a value in [0, max) with max, so the delay falls in [max/2,
		// max), e.g. 15000 to 29999 ms for a first foreground call. When max is 0, the elapsed
		// delta is returned, e.g. 600000 for a foreground call ten minutes after lastTime.
		return (max != 0) ? (sRandom.nextInt(max) + max) >> 1 : delta;
	}

	/**
	 * Saved as "<yyyy-MM-dd>_<count>" in a per-package preferences file. For example, "<today>_4"
	 * becomes "<today>_5" and returns 5. A value from another day, or an unparsable count,
	 * restarts at 1.
	 */
	final public int incrementLaunchTimes() {
		int launchTimes = 1;
		String today = getDate();
		SharedPreferences preferences = context.getSharedPreferences("launch_times" + context.getPackageName(), Context.MODE_PRIVATE);
		String value = preferences.getString("launch_times", null);
		String prefix = today + "_";
		if (value != null && value.startsWith(prefix)) {
			try {
				value = value.substring(prefix.length());
				launchTimes = 1 + Integer.parseInt(value);
			} catch (Exception e) {
			}
		}
		value = prefix + launchTimes;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("launch_times", value);
		editor.commit();
		return launchTimes;
	}
}
