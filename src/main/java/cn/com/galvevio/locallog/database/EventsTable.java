/*
 * Stores custom events in the "events" table and turns them into JSON for upload. insertEvent
 * flattens key-value attribute arguments into one "k:v,k:v" string, and queryEvents parses that
 * string back into an attributes object while collecting the session ids it read. Passing that
 * list to deleteEvents removes all rows of those sessions. Rows of exceptSid are neither returned
 * nor collected.
 */
package cn.com.galvevio.locallog.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import junit.framework.Assert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.galvevio.locallog.manager.DeviceInfo;
import cn.com.galvevio.locallog.manager.StatManager;

/**
 * 事件统计对应的table
 */
public final class EventsTable extends Table {

	@Override
	public final String getTableName() {
		return "events";
	}

	private static final String SID = "session_id", TAG = "tag",
			DATE = "date", TIME = "time", EVENT_ID = "event_id", ATTRIBUTES = "attributes";

	@Override
	public final String getColumnsDefinition() {
		StringBuilder sb = new StringBuilder();
		sb.append(SID).append(" TEXT, ");
		sb.append(TAG).append(" TEXT, ");
		sb.append(DATE).append(" TEXT, ");
		sb.append(TIME).append(" TEXT, ");
		sb.append(EVENT_ID).append(" TEXT, ");
		sb.append(ATTRIBUTES).append(" TEXT, ");
		return sb.toString();
	}

	/**
	 * @param attrs
	 *            长度必须为偶数，且key-value成对出现
	 */
	public static long insertEvent(String sid, String tag, String eventID,
			String... attrs) {
		if (TextUtils.isEmpty(sid)) {
			return 0;
		}

		ContentValues cv = new ContentValues();
		cv.put(SID, sid);
		cv.put(TAG, tag);
		cv.put(DATE, DeviceInfo.getDate());
		cv.put(TIME, DeviceInfo.getTime());
		cv.put(EVENT_ID, eventID);
		if (attrs.length > 0) {
			// An odd count fails the JUnit assertion and throws before any row is written.
			Assert.assertEquals("key-value对必须成对出现", true, attrs.length % 2 == 0);
			StringBuilder attrsstr = new StringBuilder();
			int i = 0;
			// Trace for a, 1, b, 2: the loop adds "a:1," at i=0 and stops at i=2, then the last
			// pair adds "b:2", giving "a:1,b:2". With one pair the loop is skipped, and with no
			// attrs the column stays null.
			for (; i < attrs.length - 2; i += 2) {
				attrsstr.append(attrs[i]).append(":").append(attrs[i + 1]).append(",");
			}
			attrsstr.append(attrs[i]).append(":").append(attrs[i + 1]);
			cv.put(ATTRIBUTES, attrsstr.toString());
		}

		return insertRow(cv, "events");
	}

	/**
	 * 删除
	 */
	public static long deleteEvents(ArrayList<String> sids) {
		return deleteRows(
				"events",
				SID + " in ", sids);
	}

	/**
	 * 查询要上报的event数据，跳过exceptSid对应的记录，并把其余的sid收集到sids
	 */
	public static JSONArray queryEvents(ArrayList<String> sids, String exceptSid) {
		JSONArray rows = new JSONArray();
		SQLiteDatabase db = StatManager.getLogCore().getWritableDb();

		Cursor cursor = db.rawQuery("select * from events", null);
		String sid, tag, date, time, eventid, attrs;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				sid = cursor.getString(cursor.getColumnIndex(SID));
				// Rows of the excluded session are skipped before the other columns are read, so
				// their id never enters sids.
				if (sid != null && sid.equals(exceptSid)) {
					continue;
				}
				tag = cursor.getString(cursor.getColumnIndex(TAG));
				date = cursor.getString(cursor.getColumnIndex(DATE));
				time = cursor.getString(cursor.getColumnIndex(TIME));
				eventid = cursor.getString(cursor.getColumnIndex(EVENT_ID));
				attrs = cursor.getString(cursor.getColumnIndex(ATTRIBUTES));

				JSONObject o = new JSONObject();
				try {
					o.put(SID, sid);
					o.put("tag", tag);
					o.put("date", date);
					o.put("time", time);
					o.put(EVENT_ID, eventid);
					putAttributes(o, attrs);
					rows.put(o);
					// sids must be non-null; each session id is added once however many rows it
					// has.
					if (!sids.contains(sid)) {
						sids.add(sid);
					}
				} catch (JSONException e) {
				}
			}
			cursor.close();
		}
		return rows;
	}
	
	/**
	 * Splits on "," and then ":", so "a:1,b:2" becomes {"a":"1","b":"2"}. A pair without ":" is
	 * skipped, only the first two parts of a pair are used, and a repeated key keeps its last
	 * value. An empty string adds no attributes key.
	 */
	private static void putAttributes(JSONObject json, String jsonstring) throws JSONException{
		if(!TextUtils.isEmpty(jsonstring)){
			String[] kvpairs = jsonstring.split(",");
			if(kvpairs!=null){
				JSONObject kv = new JSONObject();
				for(String kvpair : kvpairs){
					if(!TextUtils.isEmpty(jsonstring)){
						String[] pair = kvpair.split(":");
						if (pair != null && pair.length > 1) {
							kv.put(pair[0], pair[1]);
						}
					}
				}
				json.put("attributes", kv);
			}

		}
	}

}
