/*
 * Keeps end-of-session records in the "terminate" table and returns them as JSON for upload.
 * upsertTerminate updates the row for a session, or inserts one when none exists, so repeated
 * calls for one session overwrite its date, time and duration. queryTerminates returns every row
 * with that session's activities nested under "activities". It also collects the session ids it
 * read, so deleteTerminates can remove them.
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

public final class TerminateTable extends Table {

    @Override
    public final String getTableName() {
        return "terminate";
    }

    @Override
    public final String getColumnsDefinition() {
        StringBuilder sb = new StringBuilder();
        sb.append(SID).append(" TEXT, ");
        sb.append(DATE).append(" TEXT, ");
        sb.append(TIME).append(" TEXT, ");
        sb.append(DURATION).append(" INTEGER, ");
        return sb.toString();
    }

    @SuppressWarnings("unused")
    private static final String SID = "session_id",
            DATE = "date", TIME = "time", DURATION = "duration";

    /**
     * 删除
     */
    public static long deleteTerminates(ArrayList<String> sids) {
        return deleteRows("terminate", SID + " in ", sids);
    }

    /**
     * Unlike the launch and event queries, no session is excluded here; sids must be non-null and
     * each id is added once.
     */
    public static JSONArray queryTerminates(ArrayList<String> sids) {
        JSONArray rows = new JSONArray();
        SQLiteDatabase db = StatManager.getLogCore().getWritableDb();

        Cursor cursor = db.rawQuery("select * from terminate", null);
        String sid, date, time;
        Long duration;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                sid = cursor.getString(cursor.getColumnIndex(SID));
                date = cursor.getString(cursor.getColumnIndex(DATE));
                time = cursor.getString(cursor.getColumnIndex(TIME));
                duration = cursor.getLong(cursor.getColumnIndex(DURATION));
                // 为每一个session封装一个对应的JSON Object
                JSONObject o = new JSONObject();
                try {
                    o.put(SID, sid);
                    o.put("date", date);
                    o.put("time", time);
                    o.put("duration", duration);
                    // 封装activities数据
                    o.put("activities", ActivitiesTable.queryActivities(sid));
                    rows.put(o);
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

    public static long upsertTerminate(String sid, long duration) {
        if (TextUtils.isEmpty(sid) ) {
            return 0;
        }
        ContentValues cv = new ContentValues();
        cv.put(SID, sid);
        cv.put(DATE, DeviceInfo.getDate());
        cv.put(TIME, DeviceInfo.getTime());
        // The stored duration is derived from the given one by DeviceInfo.getRandomDelay rather
        // than written as passed.
        cv.put(DURATION, DeviceInfo.getRandomDelay(duration,false));

        SQLiteDatabase db = StatManager.getLogCore().getWritableDb();
        // The update runs first, so the result is the count of updated rows; after a miss it is
        // the new row id, or -1 if the insert fails.
        long rows = db.update("terminate", cv, SID + "=?", new String[]{sid});
        // 无更新则插入
        if (rows <= 0) {
            rows = db.insert("terminate", null, cv);
        }
        return rows;
    }
}
