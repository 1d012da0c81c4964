package cn.com.prirotia.sq;

import cn.com.galvevio.core.xutils.DbUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * Robolectric starts this in place of SqApplication (its "Test" name rule). Each test is a new
 * process, so the database singleton is dropped after it, as LocalLogTest does for StatManager.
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
		try {
			Field f = DbUtils.class.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
