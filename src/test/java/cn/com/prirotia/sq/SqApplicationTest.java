/*
 * Checks the application's import of default users. After the first start, default000 points to a
 * logo copied under files/photo, and eleven default logo files exist. A user deleted afterwards
 * must stay deleted when onCreate runs again. The test joins every SqApplication.UserImporter
 * thread before reading the database, because the second import runs on such threads.
 */
package cn.com.prirotia.sq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.prirotia.sq.entity.WXUserEntity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The default users are imported on the first start only. */
@RunWith(RobolectricTestRunner.class)
public class SqApplicationTest {

	@Test
	public void importsDefaultUsersOnceWithTheirLogos() throws Exception {
		Wait.forDefaultUsers();
		SqApplication app = (SqApplication) RuntimeEnvironment.getApplication();
		DbUtils db = DbUtils.create(app);
		WXUserEntity self = db.findById(WXUserEntity.class, "default000");
		assertEquals("file://" + new File(app.getFilesDir(), "photo/default000.jpg").getPath(), self.getLogoImage());
		assertEquals(11, new File(app.getFilesDir(), "photo").list((d, n) -> n.startsWith("default00")).length);

		db.deleteById(WXUserEntity.class, "default001");
		app.onCreate();
		// Only threads still alive are listed, so an importer that has already finished is not
		// joined; its work is done by then.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof SqApplication.UserImporter) {
				t.join();
			}
		}
		// If default001 were imported again it would reappear here, and the count of 10 shows that
		// the second start added no user.
		assertNull(db.findById(WXUserEntity.class, "default001"));
		assertEquals(10, db.findAll(WXUserEntity.class).size());
	}
}
