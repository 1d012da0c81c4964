/*
 * Shared steps for the red-packet screen tests, built on Robolectric shadows. openTile starts from
 * the Home grid, started builds a screen that another screen launched for a result, and handBack
 * returns that screen's result to its caller. edit, pickYear, roleMenu and pickContact combine
 * these for particular editors. started only peeks the next intent and handBack consumes it, so
 * each started call pairs with one handBack. wheels, turn and confirm act on the picker dialog
 * ShadowDialog saw last, so they run after that dialog is shown.
 */
package cn.com.prirotia.sq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.prirotia.sq.act.ContactsActivity;
import cn.com.prirotia.sq.act.MainTabActivity;
import cn.com.prirotia.sq.act.WheelItemSettingActivity;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.model.GridItemInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Steps of the red-packet job tests: Home tiles, the editors and pickers the screens start. */
public final class RedPacketUi {

	/** Taps the Home tile with this tag and returns the intent it starts. */
	public static Intent openTile(int tag) {
		// The grid is read only after Wait.forDefaultUsers returns.
		Wait.forDefaultUsers();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.gv_main);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object item = grid.getAdapter().getItem(i);
			// Every item carrying the tag is clicked, and items that are not GridItemInfo are
			// skipped; only the next started intent is returned.
			if (item instanceof GridItemInfo && ((GridItemInfo) item).getTag() == tag) {
				grid.performItemClick(null, i, i);
			}
		}
		return shadowOf(main).getNextStartedActivity();
	}

	/** Builds the screen from started for a result, checking its class and request code. */
	public static <T extends Activity> T started(Activity from, Class<T> type, int requestCode) {
		// Peeking leaves the intent queued so that handBack can take it later; the class name and
		// request code are asserted before the screen is built.
		IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return Robolectric.buildActivity(type, next.intent).setup().get();
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	public static void handBack(Activity from, Activity done) {
		IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		// The finished screen's result code and intent are delivered to from through its shadow,
		// together with the intent that started it.
		shadowOf(from).receiveResult(next.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		Wait.until(() -> true);
	}

	/** Types text into the simple editor that from started and saves it. */
	public static void edit(Activity from, Class<? extends Activity> type, int requestCode, String text) {
		Activity editor = started(from, type, requestCode);
		((EditText) editor.findViewById(R.id.alipay_edit)).setText(text);
		editor.findViewById(R.id.alipay_save).performClick();
		handBack(from, editor);
	}

	/** Picks the year at this wheel position in the year editor that from started. */
	public static void pickYear(Activity from, int position) {
		// The year editor must have been started with request code 5. Its first wheel is turned
		// and the dialog confirmed, then item_save saves and the result goes back.
		WheelItemSettingActivity wheel = started(from, WheelItemSettingActivity.class, 5);
		turn(wheels().get(0), position);
		confirm();
		wheel.findViewById(R.id.item_save).performClick();
		handBack(from, wheel);
	}

	/** Opens the role menu from this row and chooses 更换角色 (0) or 编辑角色 (1). */
	public static void roleMenu(Activity screen, int rowId, int item) {
		// The row click shows a dialog, and the chosen item is clicked in its common_listview.
		screen.findViewById(rowId).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview)).performItemClick(null, item, item);
	}

	/** In the contact picker from started, taps the first contact not named name and hands it back. */
	public static String pickContact(Activity from, int flag, String name) {
		ContactsActivity picker = started(from, ContactsActivity.class, 1);
		// The default -2 makes a missing "intent-flag" extra fail unless flag itself is -2.
		assertEquals(flag, picker.getIntent().getIntExtra("intent-flag", -2));
		StickyListHeadersListView contacts = (StickyListHeadersListView) picker.findViewById(R.id.lv_contacts);
		// Waits until the contact adapter is set and holds 11 entries. The loop then skips leading
		// entries named name; for example, if entry 0 has that name, entry 1 is picked.
		Wait.until(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 11);
		int i = 0;
		while (((UserData) contacts.getAdapter().getItem(i)).getName().equals(name)) {
			i++;
		}
		String picked = ((UserData) contacts.getAdapter().getItem(i)).getName();
		// The click goes to the inner list wrapped by StickyListHeadersListView, at the same
		// position i.
		contacts.getWrappedList().performItemClick(null, i, i);
		handBack(from, picker);
		return picked;
	}

	/** The wheels of the picker dialog shown last. */
	public static List<NumberPicker> wheels() {
		List<NumberPicker> found = new ArrayList<NumberPicker>();
		// The latest dialog's decor view is searched depth-first, so the wheels come back in
		// layout order with index 0 first.
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found);
		return found;
	}

	private static void collect(View view, List<NumberPicker> found) {
		if (view instanceof NumberPicker) {
			found.add((NumberPicker) view);
		}
		// The loop condition checks ViewGroup on every pass, so a leaf view ends the recursion at
		// once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), found);
		}
	}

	/** Turns a wheel as a finger would, so its change listener hears of it. */
	public static void turn(NumberPicker wheel, int value) {
		int old = wheel.getValue();
		// NumberPicker.setValue does not call the change listener, so the listener is called here
		// with the old and new values.
		wheel.setValue(value);
		if (shadowOf(wheel).getOnValueChangeListener() != null) {
			shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
		}
	}

	/** Taps the confirm button of the picker dialog shown last. */
	public static void confirm() {
		// button1 is the dialog's positive button.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Looks the id up in the activity window's decor view.
	 */
	public static String text(Activity root, int id) {
		return text(root.getWindow().getDecorView(), id);
	}
}
