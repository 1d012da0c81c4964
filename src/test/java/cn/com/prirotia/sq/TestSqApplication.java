/*
 * Resets four library singletons by reflection before the real application start-up runs, so each
 * Robolectric test starts with them unset, as a new process would.
 */
package cn.com.prirotia.sq;

import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.locallog.database.DatabaseHelper;
import cn.com.galvevio.locallog.manager.DeviceInfo;
import cn.com.galvevio.locallog.manager.StatManager;

import java.lang.reflect.Field;

/**
 * Robolectric starts this in place of SqApplication (its "Test" name rule). The singletons outlive
 * the previous test's application, so they are dropped before this one starts, as in a new
 * process. Dropping them at the start, not at a test's end, also drops one that a thread of the
 * previous test made after that test had ended.
 */
public class TestSqApplication extends SqApplication {

	@Override
	public void onCreate() {
		// This must come before super.onCreate(), so the start-up code finds no singleton left
		// over from the previous test's application.
		dropSingletons();
		super.onCreate();
	}

	public static void dropSingletons() {
		// The log core is closed while it can still be reached; once its holder is cleared it no
		// longer can. Null means no log core has been made yet.
		if (StatManager.getLogCore() != null) {
			StatManager.getLogCore().close();
		}
		try {
			for (Class<?> c : new Class<?>[] { DbUtils.class, StatManager.class, DatabaseHelper.class, DeviceInfo.class }) {
				// Each listed class must declare a static field named exactly instance. If a field
				// is renamed, the NoSuchFieldException becomes an AssertionError and the run
				// stops, instead of going on with a stale object.
				Field f = c.getDeclaredField("instance");
				f.setAccessible(true);
				f.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
