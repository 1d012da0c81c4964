/*
 * Runs the launch path. LoadingActivity is built, the test polls until it has started its next
 * screen, and that Intent is then used to build MainTabActivity as the system would. In between,
 * the test waits for the default users to be imported into the database, and afterwards for the
 * served share content to be stored in preferences. Native graphics mode lets the final screen be
 * drawn into a real PNG under target.
 */
package cn.com.prirotia.sq.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import cn.com.galvevio.core.util.android.PreferenceUtils;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.entity.WXUserEntity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.ShareConfigServer;

/** Start: the launcher leads to the main tabs; the default users are imported; the share content is fetched. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	private ShareConfigServer server;

	@Before
	public void startServer() throws Exception {
		server = new ShareConfigServer("http://img.example/a.png", "分享内容", "http://share.example/a");
		server.start(9000);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void launcherOpensMainTabsWithTilesAndImportsUsers() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Peek rather than get, so the Intent stays queued for the getNextStartedActivity call
		// below.
		Wait.until(() -> shadowOf(loading).peekNextStartedActivity() != null);
		assertTrue(loading.isFinishing());
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());

		Wait.forDefaultUsers();
		DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication());
		// Looking up id default000 proves the import ran; if it had not, findById would return
		// nothing and the getter call would fail.
		assertEquals("default000", db.findById(WXUserEntity.class, "default000").getS9id());

		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.gv_main);
		// Only a lower bound of more than eight grid entries is checked, not an exact tile count.
		assertTrue(grid.getAdapter().getCount() > 8);
		assertEquals(main.getString(R.string.tab_main), main.getTitleView().getText().toString());

		Wait.until(() -> !PreferenceUtils.getString(main, "sharepre_shareinfo").isEmpty());
		assertTrue(PreferenceUtils.getString(main, "sharepre_shareinfo").contains("分享内容"));

		writeScreen(main.getWindow().getDecorView(), new File("target/main-screen.png"));
	}

	/** Draws the screen reached into a PNG for a person to look at. */
	static void writeScreen(View root, File file) throws Exception {
		// EXACTLY specs force a 480 by 800 layout, so the view's size matches the bitmap it is
		// drawn into, whatever size it had before.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates the target folder when it is absent. Try-with-resources closes the stream even
		// if compress throws.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			assertNotNull(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
