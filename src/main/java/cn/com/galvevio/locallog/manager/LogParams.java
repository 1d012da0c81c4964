/*
 * Holds the settings handed to StatManager.init: context, keys, database name, source tags,
 * enabled flag and the day's launch count. Its constructor calls DeviceInfo.getInstance and
 * incrementLaunchTimes, so each new instance raises the stored daily count by one. If that is the
 * first getInstance call, the constructor also fixes the DeviceInfo context.
 */
package cn.com.galvevio.locallog.manager;

import android.content.Context;

public class LogParams {
	private Context context = null;
	private String appSecret = null;
	private String databaseName = null;
	private String appKey = null;
	private String from = null;
	private String wm = null;
	private String channel = null;
	/**
	 * Defaults to true; init copies it into StatManager, where it decides whether
	 * recordLaunchIfEnabled starts an upload.
	 */
	private Boolean enabled = true;
	private String wbUserId = null;
	/**
	 * Set only in the constructor, from the persisted daily counter.
	 */
	private int launchTimes = 1;

	public LogParams(Context context) {
		this.context = context;
		this.launchTimes = DeviceInfo.getInstance(context).incrementLaunchTimes();
	}

	public final Context getContext() {
		return context;
	}

	public final String getAppSecret() {
		return appSecret;
	}

	public final void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public final String getDatabaseName() {
		return databaseName;
	}

	/**
	 * Name of the local log database; null gives an in-memory database.
	 */
	public final void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public final String getAppKey() {
		return appKey;
	}

	public final void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public final String getFrom() {
		return from;
	}

	public final void setFrom(String from) {
		this.from = from;
	}

	public final String getWm() {
		return wm;
	}

	public final void setWm(String wm) {
		this.wm = wm;
	}

	public final Boolean getEnabled() {
		return enabled;
	}

	public final void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public final String getChannel() {
		return channel;
	}

    public final String getWbUserId() {
        return wbUserId;
    }

    public final int getLaunchTimes() {
    	return launchTimes;
    }

}
