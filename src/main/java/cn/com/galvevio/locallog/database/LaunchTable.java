/*
 * Records one launch per call in the "launch" table, stamped with DeviceInfo's current date and
 * time, and returns launches as JSON for upload. queryLaunches skips the excluded session and adds
 * each session id it returns to the caller's list. deleteLaunches can then use that list to remove
 * those sessions' rows.
 */
package cn.com.galvevio.locallog.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.galvevio.locallog.manager.DeviceInfo;
import cn.com.galvevio.locallog.manager.StatManager;

public final class LaunchTable extends Table {
	
	@Override
	public final String getTableName() {
		return "launch";
	}
	
	@SuppressWarnings("unused")
	private static final String SID = "session_id",
			DATE = "date", TIME = "time";
	@Override
	public final String getColumnsDefinition() {
		StringBuilder sb = new StringBuilder();
		sb.append(SID).append(" TEXT, ");
		sb.append(DATE).append(" TEXT, ");
		sb.append(TIME).append(" TEXT, ");
		return sb.toString();
	}
	
	/**
	 * 插入一个launch记录
	 */
	public static long insertLaunch(String sid){
		// A null or empty session id writes nothing and returns 0.
		if(TextUtils.isEmpty(sid) ){
			return 0;
		}
      ContentValues cv = new ContentValues();
     cv.put(SID, sid);
     cv.put(DATE, DeviceInfo.getDate());
	 cv.put(TIME, DeviceInfo.getTime());

		return insertRow(cv,  "launch");
	}
	
	/**
	 * 删除
	 */
	public static long deleteLaunches(ArrayList<String> sids){
		return deleteRows( "launch", SID + " in ", sids);
	}
	
	public static JSONArray queryLaunches(ArrayList<String> sids, String exceptSid){
		JSONArray rows = new JSONArray();
		SQLiteDatabase db = StatManager.getLogCore().getWritableDb();
        
        Cursor cursor = db.rawQuery("select * from launch", null);
        String sid,date,time;
        if(cursor != null) {
	        while (cursor.moveToNext()) {
				sid = cursor.getString(cursor.getColumnIndex(SID));
				// Excluded rows are dropped before their session id is collected. A null session
				// id is never equal to exceptSid, so its row is returned and null is added to
				// sids.
				if (sid != null && sid.equals(exceptSid)) {
					continue;
				}

				date = cursor.getString(cursor.getColumnIndex(DATE));
				time = cursor.getString(cursor.getColumnIndex(TIME));

		        JSONObject o = new JSONObject();
				try {
					o.put(SID, sid);
					o.put("date",date);
					o.put("time",time);
					rows.put(o);
					// sids must be non-null; duplicates are not added.
					if(!sids.contains(sid)){
						sids.add(sid);
					}
				} catch (JSONException e) {
				}
	        }
	        cursor.close();
        }
        return rows;
	}
}
