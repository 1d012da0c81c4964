/*
 * Wraps a YuebaoData with display formatting and persistence. The getters format its numbers to
 * fixed decimals, and readLocalData loads the two totals from preferences. Server JSON is applied
 * through updateDataFromServer and cached as text by saveServerData. getServerHistoryData reads
 * that cache back, or falls back to a bundled asset whose seven dates are shifted to end today.
 */
package cn.com.prirotia.sq.model;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.core.util.NumberFormatUtils;
import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.YuebaoData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuebaoModel {

	public YuebaoData mYuebaoData = new YuebaoData();
	public String getProfit() {
		// Profit is wfsy times totalMoney divided by 10000, shown to two decimals; for example,
		// wfsy 1.5 and totalMoney 20000 gives 3.00.
		return NumberFormatUtils.format(mYuebaoData.wfsy * mYuebaoData.totalMoney / 10000, "0", 2);
	}
	public String getTotalmoney() {
		return NumberFormatUtils.format(mYuebaoData.totalMoney, "0", 2);
	}
	public String getWfsy() {
		// wfsy keeps four decimals, while the other getters use two.
		return NumberFormatUtils.format(mYuebaoData.wfsy, "0", 4);
	}
	public String getLjsy() {
		return NumberFormatUtils.format(mYuebaoData.ljsy, "0", 2);
	}
	
	public void readLocalData(final Context context) {
		// Missing preference values fall back to these fixed defaults; wfsy is not read here and
		// keeps its current value.
		float totalmoney = PreferenceUtils.getFloat(
				context.getApplicationContext(),
				R.string.key_sharedpreference_totalmoney,
				19213.34f);
		float ljsy = PreferenceUtils.getFloat(
				context.getApplicationContext(),
				R.string.key_sharedpreference_ljsy,
				955.23f);
		mYuebaoData.totalMoney = totalmoney;
		mYuebaoData.ljsy = ljsy;
	}
	
	public boolean updateDataFromServer(JSONObject serverObject) {
	    // Only the inner data object is passed on; a null server object passes null, and the
	    // boolean result comes straight from updateProfits.
	    return mYuebaoData.updateProfits(serverObject == null ? null : serverObject.optJSONObject("data"));
	}
	
	public void saveServerData(final Context context, JSONObject serverObject) {
	    if (null != serverObject) {
	        PreferenceUtils.putString(
	                context.getApplicationContext(), 
	                R.string.key_sharedpreference_profits, serverObject.toString());
	    }
	}
	
    public JSONObject getServerHistoryData(final Context context, boolean isAddDefaultData) {
        String historyStr = PreferenceUtils.getString(context.getApplicationContext(), R.string.key_sharedpreference_profits);
        // The asset is used only when the caller allows it and nothing is cached, so a non-empty
        // cached string always wins.
        boolean addDefault = isAddDefaultData && TextUtils.isEmpty(historyStr);
        if (addDefault) {
            historyStr = readDefaultProfitsData(context);
        }
        JSONObject serverObject = null;
        try {
            // An unparsable string throws JSONException, which is swallowed, so the method then
            // returns null.
            serverObject = new JSONObject(historyStr);
            // Only asset data gets its dates rewritten; cached server data is returned exactly as
            // stored.
            if (addDefault) {
                updateDate(serverObject);
            }
        } catch (JSONException ex) {
        }
        return serverObject;
    }
    // rewrites the 7 default dates so they end with today
    private void updateDate(JSONObject serverObject) {
        if (null != serverObject) {
            final String KEY_DATA = "data";
            final String KEY_DATE = "date";
            JSONObject dataObject = serverObject.optJSONObject(KEY_DATA);
            if (null != dataObject) {
                JSONArray dateArray = dataObject.optJSONArray(KEY_DATE);
                if (null != dateArray && dateArray.length() == 7) {
                    try {
                        Calendar calendar = Calendar.getInstance(); 
                        // Walks indexes 6 down to 0 while stepping the calendar back one day each
                        // time, so index 6 is today and index 0 is six days ago.
                        for (int i = 7; --i >= 0; ) {
                            // Calendar months are zero-based, so adding 1 gives 1 to 12.
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            // Stored as a two-digit month and day, for example March 5 becomes
                            // 03-05.
                            dateArray.put(i, String.format("%02d-%02d", month, day));
                            calendar.add(Calendar.DAY_OF_MONTH, -1);
                        }
                    } catch (JSONException ex) {}
                }
            }
        }
    }
    private String readDefaultProfitsData(final Context context) {
        String str = "";
        try {
            InputStream in = context.getAssets().open("defaultYuebaoProfits.dat");
            // The buffer is sized from available() and filled by a single read; on IOException the
            // method returns the empty string.
            int length = in.available();
            byte [] buffer = new byte[length];
            in.read(buffer);
            str = EncodingUtils.getString(buffer, "UTF-8");
            in.close();
        } catch (IOException ex) {}
        return str;
    }
	
}
