/*
 * Checks how YuebaoModel builds the history the Yu'ebao screen shows. With nothing stored, the
 * defaults are used; a reply stored with saveServerData is used instead. History is loaded by
 * passing getServerHistoryData to updateDataFromServer, whose true return means the profit list
 * was filled. readLocalData then reads the total money preference that getProfit and getLjsy are
 * computed from.
 */
package cn.com.prirotia.sq.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.YuebaoData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profits the Yu'ebao screen shows: defaults dated the last 7 days, a stored reply as sent, profit = yield x total / 10000. */
@RunWith(RobolectricTestRunner.class)
public class YuebaoModelTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void defaultProfitsAreDatedTheLastSevenDaysAndGiveTheYield() {
		YuebaoModel model = new YuebaoModel();
		assertTrue(model.updateDataFromServer(model.getServerHistoryData(context, true)));
		List<YuebaoData.YuebaoProfit> profits = model.mYuebaoData.yuebaoProfitAry;
		assertEquals(7, profits.size());
		Calendar day = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.US);
		// Profits are held oldest first: index 6 must carry today's date and each lower index the
		// day before, in MM-dd form.
		for (int i = 6; i >= 0; i--) {
			assertEquals(format.format(day.getTime()), profits.get(i).getDate());
			day.add(Calendar.DAY_OF_MONTH, -1);
		}
		assertEquals(2.590f, profits.get(6).ljjz, 1e-6);
		assertEquals("0.7151", model.getWfsy());
	}

	@Test
	public void storedReplyKeepsItsDatesAndProfitIsYieldTimesTotalOverTenThousand() throws Exception {
		YuebaoModel model = new YuebaoModel();
		model.saveServerData(context, new JSONObject("{\"status\":0,\"data\":{\"date\":[\"2016-01-01\",\"2016-01-02\"],"
				+ "\"dwjz\":[0.9,1.2],\"ljjz\":[2.5,2.6]}}"));
		assertTrue(model.updateDataFromServer(model.getServerHistoryData(context, true)));
		// The stored date "2016-01-02" comes back as "01-02". getWfsy shows the latest dwjz with
		// four decimals, so 1.2 becomes "1.2000".
		assertEquals("01-02", model.mYuebaoData.yuebaoProfitAry.get(1).getDate());
		assertEquals("1.2000", model.getWfsy());

		PreferenceUtils.putFloat(context, context.getString(R.string.key_sharedpreference_totalmoney), 5000f);
		model.readLocalData(context);
		// With a total of 5000 and a yield of 1.2, the profit is 1.2 × 5000 / 10000 = 0.60.
		assertEquals("0.60", model.getProfit());
		assertEquals("955.23", model.getLjsy());
	}

	@Test
	public void scaleTopRisesAboveAMaxJustUnderAnEvenTenthAndAHalf() throws Exception {
		YuebaoModel model = new YuebaoModel();
		model.saveServerData(context, new JSONObject("{\"status\":0,\"data\":{\"date\":[\"2016-01-01\",\"2016-01-02\"],"
				+ "\"dwjz\":[0.9,1.2],\"ljjz\":[3.50,3.62]}}"));
		assertTrue(model.updateDataFromServer(model.getServerHistoryData(context, true)));
		// getScaleY runs on another thread with a ten-second limit, so a call that never returns
		// fails the test instead of hanging it.
		List<Float> scale = CompletableFuture.supplyAsync(model.mYuebaoData::getScaleY).get(10, TimeUnit.SECONDS);
		// With a largest ljjz of 3.62, the first scale value must be 3.75 and the eighth 3.25.
		assertEquals(3.75f, scale.get(0), 1e-4);
		assertEquals(3.25f, scale.get(7), 1e-4);
	}
}
