package cn.com.prirotia.sq;

import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.locallog.database.DatabaseHelper;
import cn.com.galvevio.locallog.manager.DeviceInfo;
import cn.com.galvevio.locallog.manager.StatManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * Robolectric starts this in place of SqApplication (its "Test" name rule). The singletons outlive
 * the test's application, so they are dropped after each test, as a new process would.
 */
public class TestSqApplication extends SqApplication implements TestLifecycleApplication {

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		dropSingletons();
	}

	public static void dropSingletons() {
		if (StatManager.getLogCore() != null) {
			StatManager.getLogCore().close();
		}
		try {
			for (Class<?> c : new Class<?>[] { DbUtils.class, StatManager.class, DatabaseHelper.class, DeviceInfo.class }) {
				Field f = c.getDeclaredField("instance");
				f.setAccessible(true);
				f.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
