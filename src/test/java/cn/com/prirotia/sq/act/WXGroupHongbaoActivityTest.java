/*
 * Tests the group red packet screen and supplies the static helpers that the settings test
 * imports. openFromHome waits for the default users, taps the home tile tagged 10005, builds the
 * started screen and polls until five claimant rows show. open, back, edit and pick model the
 * start-for-result round trip: open builds the screen the caller asked for and keeps its
 * controller in OPENED, and back checks that the child finished, then delivers its result. OPENED
 * is static and shared by both test classes, so every screen built by open must be destroyed
 * through closeAll after each test. rows and sum read the stored RedLuckyGroupEntity rows and add
 * up their amounts exactly.
 */
package cn.com.prirotia.sq.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.exception.DbException;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.entity.RedLuckyGroupEntity;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.model.GridItemInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Group red packet screen (Home tile 10005): generates, stores and shows the claimants. */
@RunWith(RobolectricTestRunner.class)
public class WXGroupHongbaoActivityTest {

	/** Opens the group screen from the Home tile and waits for the generated claimants. */
	static WXGroupHongbaoActivity openFromHome() {
		// The import is awaited first, because later checks look up claimants and default000 in
		// the user table.
		Wait.forDefaultUsers();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.gv_main);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (grid.getAdapter().getItem(i) instanceof GridItemInfo && ((GridItemInfo) grid.getAdapter().getItem(i)).getTag() == 10005) {
				grid.performItemClick(null, i, i);
			}
		}
		WXGroupHongbaoActivity group = Robolectric.buildActivity(WXGroupHongbaoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// Generation finishes asynchronously; five list children mean the rows were stored and
		// bound.
		Wait.until(() -> ((ViewGroup) group.findViewById(R.id.wxgroup_list)).getChildCount() == 5);
		return group;
	}

	private static final List<ActivityController<?>> OPENED = new ArrayList<>();

	/** Starts the screen that {@code from} started for a result, as the system would. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		// Peek keeps the request queued, so back can later take it with
		// getNextStartedActivityForResult and match the result to it.
		Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		OPENED.add(Robolectric.buildActivity(type, intent).setup());
		// The controller is kept, not just the activity, so closeAll can run the full destroy
		// lifecycle.
		return type.cast(OPENED.get(OPENED.size() - 1).get());
	}

	/** Destroys the opened screens, so none stays registered on the event bus for the next test. */
	@After
	public void closeOpened() {
		closeAll();
	}

	static void closeAll() {
		for (ActivityController<?> c : OPENED) {
			c.destroy();
		}
		OPENED.clear();
	}

	/** Hands the finished screen's result back to the screen that started it. */
	static void back(Activity from, Activity to) {
		assertTrue(to.isFinishing());
		// Taking the request here consumes the one that open only peeked at.
		Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	/** Types a value into the started text editor and saves it. */
	static void edit(Activity from, Class<? extends SimpleEditActivity> type, String value) {
		SimpleEditActivity editor = open(from, type);
		editor.editText.setText(value);
		editor.findViewById(R.id.alipay_save).performClick();
		back(from, editor);
	}

	/** Turns wheel number {@code wheel} of the started picker screen to {@code value}, confirms and saves. */
	static void pick(Activity from, Class<? extends BaseItemSettingActivity> type, int wheel, int value) {
		BaseItemSettingActivity editor = open(from, type);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The wheels are found by position in the layout: two parents up from the dialog's
		// positive button, then that container's second child.
		ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.button1).getParent().getParent()).getChildAt(1);
		NumberPicker picker = (NumberPicker) wheels.getChildAt(wheel);
		int old = picker.getValue();
		picker.setValue(value);
		// setValue does not fire the change listener, so the test calls the listener itself with
		// the old and new values when one is set.
		if (shadowOf(picker).getOnValueChangeListener() != null) {
			shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
		}
		// Confirms the dialog first, then saves the screen, in the order a user would tap.
		dialog.findViewById(android.R.id.button1).performClick();
		editor.findViewById(R.id.item_save).performClick();
		back(from, editor);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static List<RedLuckyGroupEntity> rows(Activity a) {
		try {
			return DbUtils.create(a).findAll(RedLuckyGroupEntity.class);
		} catch (DbException e) {
			// Wraps the checked DbException, so callers, including polling lambdas, need not
			// declare it.
			throw new AssertionError(e);
		}
	}

	static String sum(List<RedLuckyGroupEntity> rows) {
		// BigDecimal keeps the sum exact and keeps the scale: "33.33" plus "66.67" gives "100.00",
		// which toPlainString prints without an exponent.
		return rows.stream().map(e -> new BigDecimal(e.getAccount())).reduce(BigDecimal.ZERO, BigDecimal::add).toPlainString();
	}

	@Test
	public void firstOpenGeneratesStoresAndShowsClaimants() throws Exception {
		WXGroupHongbaoActivity group = openFromHome();
		View root = group.getWindow().getDecorView();
		List<RedLuckyGroupEntity> rows = rows(group);
		assertEquals(5, rows.size());
		// The five generated amounts must total exactly 100.00.
		assertEquals("100.00", sum(rows));
		String self = DbUtils.create(group).findById(WXUserEntity.class, "default000").getUserName();
		assertEquals(self + "的红包", text(root, R.id.wxgroup_title));
		assertEquals("恭喜发财，大吉大利！", text(root, R.id.wxgroup_remark));

		ViewGroup list = (ViewGroup) group.findViewById(R.id.wxgroup_list);
		String own = null;
		for (int i = 0; i < 5; i++) {
			View row = list.getChildAt(i);
			RedLuckyGroupEntity e = rows.get(i);
			assertEquals(e.getName(), text(row, R.id.name));
			assertEquals(e.getAccount() + "元", text(row, R.id.account));
			// Every claim time starts with 12:00:, and only the seconds may differ.
			assertTrue(text(row, R.id.date).startsWith("12:00:"));
			assertEquals(e.isOptimal() ? View.VISIBLE : View.GONE, row.findViewById(R.id.optimal_layout).getVisibility());
			if ("default000".equals(e.getUserId())) {
				own = e.getAccount();
			}
		}
		assertEquals(View.VISIBLE, root.findViewById(R.id.wxgroup_money_layout).getVisibility());
		// The money line shows the amount of the row whose user is default000.
		assertEquals(own, text(root, R.id.wxgroup_money));
		assertEquals("已存入零钱，可直接消费", text(root, R.id.wxgroup_under));
		// With self among the claimants, the ratio line names the count, the total and the seconds
		// taken.
		assertTrue(text(root, R.id.wxgroup_ratio).matches("5个红包共100元，\\d+秒被抢光"));
		assertEquals("查看我的红包记录", text(root, R.id.wxgroup_status));
		assertEquals("收到的钱可以直接发红包", text(root, R.id.wxgroup_bottom));
	}

	/** A claimant deleted from the contacts is replaced on return: the screen runs its generation a second time. */
	@Test
	public void claimantWhoseUserIsGoneIsGeneratedAgainOnReturn() throws Exception {
		WXGroupHongbaoActivity group = openFromHome();
		String gone = null;
		for (RedLuckyGroupEntity e : rows(group)) {
			if (!"default000".equals(e.getUserId())) {
				// Keeps the last row not owned by default000, so the self user is never deleted.
				gone = e.getUserId();
			}
		}
		DbUtils.create(group).deleteById(WXUserEntity.class, gone);
		// Tapping the scroll root opens the settings for a result; a RESULT_OK for that request
		// makes the screen generate again.
		group.findViewById(R.id.wxgroup_scroll_root).performClick();
		shadowOf(group).receiveResult(shadowOf(group).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		final String id = gone;
		// the task deletes the old rows, then saves the new ones one by one: wait for all of them
		Wait.until(() -> rows(group).size() == 5 && rows(group).stream().noneMatch(e -> id.equals(e.getUserId())));
		assertEquals(5, rows(group).size());
	}
}
