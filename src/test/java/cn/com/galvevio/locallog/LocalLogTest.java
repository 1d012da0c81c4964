/*
 * Exercises the local log library against its SQLite file and a local HTTP beacon. The demo
 * MainActivity and direct StatManager calls write rows to the launch, events, activities and
 * terminate tables. An enabled launch posts the rows of earlier sessions to the beacon and deletes
 * them only after a successful answer. The tests read the file directly through rows() and move
 * Robolectric's clock with ShadowSystemClock so each launch gets a new session id. They poll the
 * background upload with Wait.until, and answer500 with refused let one test make the beacon
 * refuse uploads.
 */
package cn.com.galvevio.locallog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.locallog.manager.EventRecorder;
import cn.com.galvevio.locallog.manager.LogParams;
import cn.com.galvevio.locallog.manager.StatManager;
import cn.com.prirotia.sq.TestSqApplication;
import cn.com.prirotia.sq.Wait;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import standin.server.BeaconServer;

/** Local statistics: the demo writes launches, events, pages and sessions; an enabled launch uploads the others. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.com.galvevio.locallog") // its clock is Robolectric's
public class LocalLogTest {

	private Application app;
	/**
	 * Volatile because the beacon handler runs on the server's thread while the test thread sets
	 * answer500 and polls refused.
	 */
	private volatile boolean answer500;
	private volatile int refused;
	/**
	 * While answer500 is set, every request gets a 500 with no body (length -1) and is counted in
	 * refused; otherwise the default BeaconServer handling receives and records it.
	 */
	private final BeaconServer beacon = new BeaconServer() {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			if (answer500) {
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
				refused++;
			} else {
				super.handle(exchange);
			}
		}
	};

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Started before each test and stopped after it, so every test sees an empty list of
		// received bodies.
		beacon.start(443);
	}

	/** TestSqApplication drops the singletons when the next test starts. */
	@After
	public void stopBeacon() {
		beacon.stop();
	}

	/** Rows of a query on the demo's database file, columns joined with '|'. */
	private List<String> rows(String sql) {
		List<String> rows = new ArrayList<String>();
		// The file is opened read-only and closed on every call, so the test never keeps it open
		// between the library's writes.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("LocalLog.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < c.getColumnCount(); i++) {
				// A NULL column comes back as a null String, which append writes as "null", as in
				// the wb_userid:null attribute checked later.
				sb.append(i > 0 ? "|" : "").append(c.getString(i));
			}
			rows.add(sb.toString());
		}
		c.close();
		db.close();
		return rows;
	}

	/** A launch a second later than the last: session ids differ only from second to second. */
	private static void launch(boolean enabled) {
		// Advancing first keeps any two launches in one test at least a second apart.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		LogParams params = new LogParams(RuntimeEnvironment.getApplication());
		params.setDatabaseName("LocalLog.db");
		params.setEnabled(enabled);
		// Each call builds fresh LogParams and reinitialises StatManager. As the third test shows,
		// a launch with enabled false still adds a launch row; the flag decides whether pending
		// rows are uploaded.
		StatManager.init(params);
		StatManager.recordLaunchIfEnabled();
	}

	@Test
	public void demoRecordsLaunchEventsPagesAndSessions() {
		ActivityController<MainActivity> demo = Robolectric.buildActivity(MainActivity.class).setup();
		// Clicking with a null view records the demo's user action, seen below as the
		// useraction/newstext_comment event.
		demo.get().clickListener.onClick(null);
		// Pausing and stopping the only activity ends the session, which writes its page row and a
		// terminate row under s1.
		demo.pause().stop();
		String s1 = rows("select session_id from launch").get(0);
		assertEquals(asList(s1 + "|launch|launch", s1 + "|useraction|newstext_comment"),
				rows("select session_id, tag, event_id from events"));
		assertTrue(rows("select attributes from events").get(0).startsWith("launch_times:"));
		assertEquals(asList(s1 + "|MainActivity"), rows("select session_id, name from activities"));
		assertEquals(asList(s1), rows("select session_id from terminate"));

		// Back from the background: a new launch, whose page is recorded in the new session.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// Coming back after a second in the background starts a second session with its own launch
		// row. The page shown after the restart is filed under that new id.
		demo.restart().resume().pause().stop();
		List<String> launches = rows("select session_id from launch");
		assertEquals(2, launches.size());
		assertNotEquals(s1, launches.get(1));
		assertEquals(asList(s1 + "|MainActivity", launches.get(1) + "|MainActivity"),
				rows("select session_id, name from activities"));
		// Each session ends with exactly one terminate row, in the same order as the launches.
		assertEquals(launches, rows("select session_id from terminate"));
		// The day's launch counter: one count per launch.
		assertEquals(asList("launch_times:1,wb_userid:null", "launch_times:2,wb_userid:null"),
				rows("select attributes from events where tag = 'launch'"));
	}

	@Test
	public void nextEnabledLaunchUploadsPendingSessionAndRemovesIt() throws Exception {
		// Builds a finished session s1, then drops the singletons and restarts the beacon so the
		// next launch behaves like a fresh process start.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
		String s1 = rows("select session_id from launch").get(0);
		beacon.stop();
		TestSqApplication.dropSingletons();
		beacon.start(443);

		launch(true);
		// The upload runs off the test thread, so the test polls until s1's launch row is gone and
		// only the new session's row remains.
		Wait.until(() -> rows("select session_id from launch").size() == 1
				&& !rows("select session_id from launch").get(0).equals(s1));
		String s2 = rows("select session_id from launch").get(0);
		assertEquals(asList(s2), rows("select distinct session_id from events"));
		assertEquals(0, rows("select * from terminate").size() + rows("select * from activities").size());

		// The first received body must carry s1's terminate row with its page nested inside, its
		// single launch row and its single event, which is the launch event.
		JSONObject body = new JSONObject(beacon.getReceived().get(0)).getJSONObject("body");
		JSONObject terminate = body.getJSONArray("terminate").getJSONObject(0);
		assertEquals(s1, terminate.getString("session_id"));
		assertEquals("MainActivity", terminate.getJSONArray("activities").getJSONObject(0).getString("name"));
		assertEquals(s1, body.getJSONArray("launch").getJSONObject(0).getString("session_id"));
		assertEquals(1, body.getJSONArray("launch").length());
		assertEquals(1, body.getJSONArray("event").length());
		assertEquals(s1, body.getJSONArray("event").getJSONObject(0).getString("session_id"));
	}

	@Test
	public void onlyA200RemovesUploadedRowsAndTheCurrentSessionStays() throws Exception {
		// Session one: a launch with upload off, an extra event e1 and an explicit end, which
		// gives two events and one terminate row.
		launch(false);
		EventRecorder.record("e1");
		StatManager.getInstance().endSession();
		answer500 = true;
		// The enabled launch adds a second session, and its upload is answered with 500.
		launch(true);
		Wait.until(() -> refused == 1);
		// Waiting for the refusal only shows that the response was sent; the sleep gives the
		// library time to act on it before the row counts are read.
		Thread.sleep(200);
		assertEquals(2, rows("select * from launch").size());
		assertEquals(1, rows("select * from terminate").size());

		answer500 = false;
		// After the successful upload the body holds the two earlier launches and their three
		// events (two launch events and e1). Only the third launch's own event and launch row stay
		// in the file.
		launch(true);
		Wait.until(() -> rows("select * from launch").size() == 1);
		JSONObject body = new JSONObject(beacon.getReceived().get(0)).getJSONObject("body");
		assertEquals(2, body.getJSONArray("launch").length());
		assertEquals(3, body.getJSONArray("event").length());
		assertEquals(1, rows("select * from events").size());
		assertEquals(0, rows("select * from terminate").size());
	}

	@Test
	public void screenOffTimeIsNotCounted() {
		ActivityController<MainActivity> demo = Robolectric.buildActivity(MainActivity.class).setup();
		// Screen broadcasts are delivered on the main looper, so it is idled after each one and
		// the clock moves only between them.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
		// Ends the page and the session after ten minutes of clock time, all spent with the screen
		// off.
		demo.pause().stop();
		// Ten minutes off the screen: without the shift both durations would be 600000.
		assertTrue(Long.parseLong(rows("select duration from activities").get(0)) < 60000);
		assertTrue(Long.parseLong(rows("select duration from terminate").get(0)) < 60000);
	}
}
