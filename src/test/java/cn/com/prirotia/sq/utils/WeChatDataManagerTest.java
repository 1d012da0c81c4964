/*
 * Saves chat messages through WeChatDataManager and reads them back through its listener.
 * reloadCache answers asynchronously, so the reload helper empties the report list, triggers the
 * reload and waits for the single report it produces. Every callback appends to one shared list,
 * which the test then inspects.
 */
package cn.com.prirotia.sq.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.model.WeChatHongbaoObj;
import cn.com.prirotia.sq.model.WeChatObj;
import cn.com.prirotia.sq.model.WeChatZhuanzhangObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat cache: messages saved and read back with their types, then cleared. */
@RunWith(RobolectricTestRunner.class)
public class WeChatDataManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new test instance for each test, so each test gets its own manager and report
	 * list. The storage behind them is not reset by this class.
	 */
	private final WeChatDataManager manager = new WeChatDataManager(context);
	/** What the manager reported: "cleared", the messages read, or "none" for none. */
	private final List<Object> reports = new ArrayList<Object>();

	@Before
	public void listen() {
		manager.setListener(new WeChatDataManager.WeChatSyncListener() {
			public void onInitFinished() {
				reports.add("cleared");
			}

			public void onWeChatDataReady(List<WeChatObj> objects) {
				reports.add(objects == null ? "none" : objects);
			}

			// User lists are ignored, so they never count toward the one report a reload waits
			// for.
			public void onUserDataReady(List<UserData> users) {
			}
		});
	}

	private Object reload() {
		// Earlier reports are dropped so that the count below sees only what this reload produces.
		reports.clear();
		manager.reloadCache();
		Wait.until(() -> reports.size() == 1);
		return reports.get(0);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void messagesComeBackWithTheirTypesAndFieldsUntilCleared() {
		// Before anything is saved, the manager must report a null list.
		assertEquals("none", reload());
		WeChatHongbaoObj packet = new WeChatHongbaoObj();
		packet.mMoney = 8.8f;
		packet.isReceived = true;
		WeChatZhuanzhangObj transfer = new WeChatZhuanzhangObj();
		transfer.mMoney = "5.00";
		transfer.isSend = true;
		transfer.mDataBelong = 1;
		// Both subclasses go in one list, and the order is expected back unchanged, packet first.
		manager.saveWeChatData(Arrays.<WeChatObj>asList(packet, transfer));

		List<WeChatObj> back = (List<WeChatObj>) reload();
		WeChatHongbaoObj packetBack = (WeChatHongbaoObj) back.get(0);
		// The test never sets mDataType, yet it must come back as 5 for the packet and 7 for the
		// transfer. So the value comes from the object or from the save and reload.
		assertEquals(5, packetBack.mDataType);
		// Each class keeps its own money type: a float for the packet and a string for the
		// transfer.
		assertEquals(8.8f, packetBack.mMoney, 0f);
		assertTrue(packetBack.isReceived);
		WeChatZhuanzhangObj transferBack = (WeChatZhuanzhangObj) back.get(1);
		assertEquals(7, transferBack.mDataType);
		assertEquals("5.00", transferBack.mMoney);
		assertTrue(transferBack.isSend);
		assertEquals(1, transferBack.mDataBelong);

		manager.clearCache();
		// After clearCache, a reload must be back to the null list.
		assertEquals("none", reload());
	}
}
