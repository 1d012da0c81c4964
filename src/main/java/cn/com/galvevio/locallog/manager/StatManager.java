/*
 * Keeps the single statistics session for the app: init builds the instance, which reads device
 * facts into header fields, and then copies the LogParams settings in. startLaunch or
 * recordLaunchIfEnabled create a session id and write launch and event rows. recordEvent and
 * recordAction add rows under that id, and endSession writes a terminate row and clears the
 * session state. UploadThread builds a JSON body and header, gzips and POSTs it, passes the result
 * to a callback, then notifies a waiter on lock. Pause and resume shift the start times so paused
 * time is left out.
 */
package cn.com.galvevio.locallog.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.galvevio.app.LogBaseApplication;
import cn.com.galvevio.locallog.database.ActivitiesTable;
import cn.com.galvevio.locallog.database.CrashTable;
import cn.com.galvevio.locallog.database.DatabaseHelper;
import cn.com.galvevio.locallog.database.EventsTable;
import cn.com.galvevio.locallog.database.LaunchTable;
import cn.com.galvevio.locallog.database.TerminateTable;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StatManager {

	private static final String emptyValue = "";
	private static final String beaconUrl = "https://m.beacon.example/mstat";
	/**
	 * Built once by createInstance; later init calls reuse it and only overwrite the copied
	 * settings.
	 */
	private static StatManager instance = null;
	private static DatabaseHelper logCore = null;
	private Context context = null;
	private String channel = emptyValue;
	private String from = emptyValue;
	private String appKey = emptyValue;
	private String wm = emptyValue;
	private String wbUserId = null;
	private int launchTimes = 1;
	private String resolution = null;
	private String carrier = null;
	private String access = null;
	private final String osName = "Android OS";
	private String osVersion = null;
	private final String statVersion = "3.0.1";
	private String mac = null;
	private String deviceId = null;
	private String imei = null;
	private String uid = null;
	private String newUid = null;
	private String model = null;
	private String sessionId = null;
	/**
	 * Package-private so CleanupCallback can lower them after a successful upload; endSession
	 * resets both to 0.
	 */
	int eventCount = 0, actionCount = 0;
	private final int bufferSize = 512;
	/**
	 * Millisecond timestamps where 0 means unset; onResume moves the non-zero ones forward by the
	 * paused time.
	 */
	private long sessionStartTime = 0;
	private long actionStartTime = 0;
	private long pauseStartTime = 0;
	private boolean enabled = true;
	/**
	 * Cleared by startLaunch and set again by endSession, so startLaunch records at most one
	 * launch per session.
	 */
	private boolean launchPending = true;
	/**
	 * UploadThread calls notify on this after each upload, waking a thread that waits on it for
	 * the upload to finish.
	 */
	public Object lock = new Object();

	/**
	 * Runs once inside createInstance and reads the header values a single time; carrier and
	 * access are later refreshed by startLaunch. uid is the same value as deviceId.
	 */
	private StatManager(Context context, String appSecret) {
		this.context = context;

		logCore = DatabaseHelper.getInstance(this.context, appSecret);

		DeviceInfo info = DeviceInfo.getInstance(this.context);
		resolution = info.getResolution();
		carrier = info.getNetworkType();
		access = info.getNetworkStatus();
		osVersion = android.os.Build.VERSION.RELEASE;
		mac = info.getMacAddress();
		model = android.os.Build.MODEL;
		deviceId = info.getDeviceUniqueId();
		imei = info.getImei();
		uid = deviceId;
		newUid = info.getNewUid();
	}

	private static StatManager createInstance(Context context, String appSecret) {
		if (instance == null) {
			// 创建实例只在第一次初始化才需进行
			synchronized (StatManager.class) {
				if (instance == null) {
					instance = new StatManager(context, appSecret);
				}
			}
		}
		return instance;
	}

	public static StatManager init(LogParams logParams) {
		// The database name travels as the second constructor argument, which is passed on to
		// DatabaseHelper.getInstance.
		StatManager.createInstance(logParams.getContext(), logParams.getDatabaseName());
		if (instance != null) {
			instance.appKey = logParams.getAppKey();
			instance.from = logParams.getFrom();
			instance.wm = logParams.getWm();
			instance.channel = logParams.getChannel();
			instance.enabled = logParams.getEnabled();
			instance.wbUserId = logParams.getWbUserId();
			instance.launchTimes = logParams.getLaunchTimes();
		}
		return instance;
	}

	public static StatManager getInstance() {
		return instance;
	}

	/**
	 * 记录launch信息，开启时同时上传
	 */
	public static void recordLaunchIfEnabled() {
		try {
			if (null != instance) {
				// The enabled flag is used as needUpload, so a disabled manager still records the
				// launch but starts no upload; exceptions are swallowed.
				instance.recordLaunch(instance.enabled);
			}
		} catch (Exception e) {
		}
	}

	public static DatabaseHelper getLogCore() {
		return logCore;
	}

	public final long startLaunch(Boolean needUpload) {
		long launchId = 0;
		// While a session is open this returns 0 and records nothing.
		if (launchPending) {
			DeviceInfo info = DeviceInfo.getInstance(context);
			carrier = info.getNetworkType();
			access = info.getNetworkStatus();
			launchPending = false;

			// A launch after endSession bumps the day's launch counter. One recorded right after
			// init takes the count that its LogParams constructor has just bumped.
			launchTimes = info.incrementLaunchTimes();
			launchId = recordLaunch(needUpload);

			if (context instanceof LogBaseApplication) {
				Boolean enableSessionPersisted = false;
				Boolean startUpdateEnabled = true;
			}
		}
		return launchId;
	}

	/**
	 * 记录启动信息，needUpload为true时启动上传线程
	 */
	private long recordLaunch(Boolean needUpload) {
		// Resets the session start and builds the id from one random digit, the uid and the
		// current date-time, e.g. "7" + uid + "<yyyy-MM-dd HH:mm:ss>".
		sessionStartTime = System.currentTimeMillis();
		sessionId = String.format("%01d%s%s",
				new SecureRandom().nextInt(10),
				uid,
				DeviceInfo.getDateTime());
		long launchId = 0;

		// The launch row and a "launch" event holding launch_times and wb_userid are written
		// before the upload thread starts.
		launchId = LaunchTable.insertLaunch(sessionId);
		String[] kvs = new String[4];
		kvs[0] = "launch_times";// 启动次数
		kvs[1] = String.valueOf(launchTimes);
		kvs[2] = "wb_userid";
		kvs[3] = wbUserId;
		eventCount++;
		EventsTable.insertEvent(sessionId, "launch", "launch", kvs);

		if (needUpload) {
			// The upload runs on a new thread; CleanupCallback deletes rows only if the POST got
			// HTTP 200.
			new UploadThread(new CleanupCallback(this)).start();
		}
		return launchId;
	}

	/**
	 * 结束
	 */
	public final long endSession() {
		// The terminate row uses the session id and start time before both are cleared below.
		launchPending = true;

		long tid = TerminateTable.upsertTerminate(sessionId, sessionStartTime);// 更新终止信息

		sessionStartTime = 0;
		actionStartTime = 0;
		pauseStartTime = 0;

		sessionId = null;
		eventCount = 0;
		actionCount = 0;

		return tid;
	}

	/**
	 * 记录页面暂停时刻
	 */
	public final void onPause() {
		// Only the first pause is kept, so repeated onPause calls before onResume do not move the
		// mark.
		if (pauseStartTime <= 0) {
			pauseStartTime = System.currentTimeMillis();
		}
	}

	/**
	 * 记录页面恢复刻度
	 */
	public final void onResume() {
		if (pauseStartTime > 0) {
			long currentTime = System.currentTimeMillis();
			// For example, paused at 10000 and resumed at 15000 gives a delta of 5000, which moves
			// a session start of 2000 to 7000, capped at the current time.
			long delta = currentTime - pauseStartTime;
			pauseStartTime = 0;

			// A non-positive delta, such as after a clock step back, leaves the start times
			// unchanged.
			if (delta > 0) {
				if (sessionStartTime > 0) {
					sessionStartTime += delta;
					if (sessionStartTime > currentTime) {
						sessionStartTime = currentTime;
					}
				}
				if (actionStartTime > 0) {
					actionStartTime += delta;
					if (actionStartTime > currentTime) {
						actionStartTime = currentTime;
					}
				}
			}
		}
	}

	/**
	 * Rows use the current session id, which is null from endSession until the next launch.
	 */
	public final long recordEvent(String eventId) {// 记录自定义事件和自动事件的统计
		eventCount++;
		return EventsTable.insertEvent(sessionId, "useraction", eventId);// 自定义事件标签为useraction
	}

	/**
	 * Marks the start time that recordAction stores. With isEnd true it also ends the session and
	 * returns the terminate result; otherwise it returns 0.
	 */
	public final long startAction(Boolean isEnd) {
		actionStartTime = System.currentTimeMillis();

		long ret = 0;
		if (isEnd) {
			ret = endSession();
		}

		return ret;
	}

	/**
	 * Stores the window name with the time from the last startAction, as shifted by onResume.
	 */
	public final long recordAction(String windowName) {
		actionCount++;
		return ActivitiesTable.insertActivity(sessionId, windowName,
				actionStartTime);// 插入新的窗口活跃信息
	}

	/**
	 * JSON errors are swallowed, so a partly built object is still serialized.
	 */
	private String buildPayload(ArrayList<String> sessionIds) {
		JSONObject jObj = new JSONObject();

		try {
			jObj.put("body", buildBody(sessionIds));
			jObj.put("header", buildHeader());
		} catch (JSONException e) {
		}

		return jObj.toString();
	}

	private JSONObject buildHeader() {
		JSONObject h = new JSONObject();
		try {
			h.put("resolution", resolution);
			h.put("carrier", carrier);
			h.put("access", access);
			h.put("chwm", channel);
			h.put("os", osName);
			h.put("os_version", osVersion);
			h.put("from", from);
			h.put("stat_version", statVersion);
			h.put("appkey", appKey);
			h.put("mac", mac);
			h.put("device_id", deviceId);
			h.put("wm", wm);
			h.put("imei", imei);
			h.put("uid", uid);
			h.put("new_uid",newUid);
			h.put("model", model);
		} catch (JSONException e) {
		}
		return h;
	}

	/**
	 * event and launch are queried with both the session list and the current session id; an
	 * exception stops filling the remaining sections.
	 */
	private JSONObject buildBody(ArrayList<String> sessionList) {
		JSONObject b = new JSONObject();
		try {
			b.put("terminate", TerminateTable.queryTerminates(sessionList));
			b.put("event", EventsTable.queryEvents(sessionList, sessionId));
			b.put("launch", LaunchTable.queryLaunches(sessionList, sessionId));
		} catch (Exception e) {
		}
		return b;
	}

	/**
	 * True only for HTTP 200; an empty payload or URL, any exception, and any other status give
	 * false. The UTF-8 body is gzipped and sent with a gzip Content-Encoding header.
	 */
	public static Boolean postData(String payload, String urlStr) {
		Boolean ret = false;
		if (!TextUtils.isEmpty(payload) && !TextUtils.isEmpty(urlStr)) {
			HttpURLConnection connection = null;
			OutputStream out = null;
			try {
				URL url = new URL(urlStr);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setUseCaches(false);
				connection.setInstanceFollowRedirects(true);
				connection.setConnectTimeout(60 * 1000);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setRequestProperty("Charset", "UTF-8");
				byte[] data = payload.getBytes("utf-8");
				connection.setRequestProperty("Content-Encoding", "gzip");
				connection.setRequestProperty("Accept-Encoding", "gzip");
				byte[] gzipData = DeviceInfo.gzipCompress(data);
				out = connection.getOutputStream();
				out.write(gzipData);
				out.flush();
				int resultCode = connection.getResponseCode();

				if (HttpURLConnection.HTTP_OK == resultCode) {
					ret = true;
				}
			} catch (Exception e) {
			} finally {
				// Stream and connection are released on every path, including after exceptions.
				if (null != out) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		return ret;
	}

	/**
	 * True only when the app process has foreground importance and the first running task's top
	 * activity belongs to the package.
	 */
	public final Boolean isForeground() {
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		return deviceInfo.isAppInForeground() && deviceInfo.isTopActivityInApp();
	}

	/**
	 * Inner class, so while running on its own thread it reads the manager's header fields and
	 * current session id.
	 */
	final class UploadThread extends Thread {
		private UploadCallback callback = null;
		private ArrayList<String> sessionIds = new ArrayList<String>(2);

		public UploadThread(UploadCallback callback) {
			this.callback = callback;
		}

		@Override
		public final void run() {
			String reqStr = buildPayload(sessionIds);
			Log.i("本地行为日志内容", reqStr);
			Boolean uploaded = postData(reqStr, beaconUrl);
			// onResult runs on the upload thread, so the deletes and counter changes happen off
			// the caller's thread.
			if (callback != null)
				callback.onResult(uploaded, sessionIds);
			// notify must be called while holding lock and wakes one waiting thread.
			synchronized (lock) {
				lock.notify();
			}

		}

	}

	/**
	 * Implemented by CleanupCallback; uploaded is true only for an HTTP 200 reply.
	 */
	interface UploadCallback {
		void onResult(boolean uploaded, ArrayList<String> sessionIds);
	}

	public final boolean getEnabled() {
		return enabled;
	}

	public final long recordLabelledEvent(String aCategory, String aAction, String aLabel) {
		long ret = 0;
		// Crash rows are keyed by newUid, or by deviceId when newUid is empty.
		if (!TextUtils.isEmpty(newUid)) {
			ret = CrashTable.insertCrash(newUid, aCategory, aAction, aLabel);
		} else {
			ret = CrashTable.insertCrash(deviceId, aCategory, aAction, aLabel);
		}

		return ret;
	}
}
