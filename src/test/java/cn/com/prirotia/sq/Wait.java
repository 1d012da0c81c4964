/*
 * Polling helpers for work done off the main thread. until() drains the main looper, then checks
 * the condition, every 20 ms for up to 10 s. forDefaultUsers() uses it to block until the
 * application's first-start import is in the database and on disk.
 */
package cn.com.prirotia.sq;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.prirotia.sq.entity.WXUserEntity;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Waits for work done on other threads, running the main looper meanwhile. */
public final class Wait {

	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper is idled first so that callbacks posted by background work run before the
			// check. The check comes before the deadline test, so a condition that turns true on
			// the last pass still returns.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until SqApplication's first-start import has stored the 11 default users and the default avatar. */
	public static void forDefaultUsers() {
		final DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication());
		until(() -> {
			try {
				List<WXUserEntity> users = db.findAll(WXUserEntity.class);
				// Both the 11 rows and the avatar file must exist, so the wait does not end when
				// only one of them is in place.
				return users != null && users.size() == 11 && new File(
						RuntimeEnvironment.getApplication().getFilesDir(), "photo/default.jpg").exists();
			} catch (Exception e) {
				// A query that throws while the database is still being set up counts as not
				// ready, so polling goes on.
				return false;
			}
		});
	}
}
