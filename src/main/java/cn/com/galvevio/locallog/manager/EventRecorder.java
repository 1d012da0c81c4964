/*
 * Static entry for recording a named custom event through the shared StatManager; returns false
 * for an empty name, before init, when recording throws, or when the insert result is negative.
 */
package cn.com.galvevio.locallog.manager;

import android.text.TextUtils;

/**
 * 自定义事件记录器
 * 
 */
public final class EventRecorder {
	/**
	 * <p>
	 * 记录自定义事件。如果传入的事件名称为空或SDK未初始化，则返回false。记录成功，返回true。
	 * <p>
	 * 该方法需要在{@link StatManager#init(LogParams)}调用后才有效。
	 * 
	 * 
	 * @param eventId
	 *            事件ID
	 * @return 返回是否记录成功
	 */
	public static Boolean record(String eventId) {
		boolean ret = false;
		if (!TextUtils.isEmpty(eventId)) {
			try {
				StatManager logManager = StatManager.getInstance();
				if (null != logManager) {
					if (logManager.recordEvent(eventId) >= 0) {
						ret = true;
					}
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}
}
