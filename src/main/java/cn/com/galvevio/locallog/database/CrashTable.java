/*
 * Defines the "crash" table of crash id, date, time and report text columns and inserts crash
 * reports into it; DatabaseHelper creates it from schema version 5 onward.
 */
package cn.com.galvevio.locallog.database;

import android.content.ContentValues;
import android.text.TextUtils;

public final class CrashTable extends Table {

	@Override
	public final String getTableName() {
		return "crash";
	}

	@SuppressWarnings("unused")
	private static final String CRASH_ID = "crash_id",DATE = "date",
			TIME = "time", REPORT = "report";

	@Override
	public final String getColumnsDefinition() {
		StringBuilder sb = new StringBuilder();
		sb.append(CRASH_ID).append(" TEXT, ");
		sb.append(DATE).append(" TEXT, ");
		sb.append(TIME).append(" TEXT, ");
		sb.append(REPORT).append(" TEXT, ");
		return sb.toString();
	}
	
	/**
	 * 插入崩溃日志
	 */
	public static long insertCrash(String crashId, String date, String time, String report){
		// A null or empty crash id writes nothing and returns 0; otherwise the insert's row id, or
		// -1 on failure, is returned.
		if(TextUtils.isEmpty(crashId)) {
			return 0L;
		}
        ContentValues cv = new ContentValues();
        cv.put(CRASH_ID, crashId);
        cv.put(DATE, date);
		cv.put(TIME, time);
        cv.put(REPORT, report);
		return insertRow(cv, "crash");
	}
	
}
