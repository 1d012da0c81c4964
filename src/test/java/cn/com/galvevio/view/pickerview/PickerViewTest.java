package cn.com.galvevio.view.pickerview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import cn.com.galvevio.view.pickerview.adapter.WheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The pickers on a plain screen: they report the chosen date or item. */
@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private final List<Object> reported = new ArrayList<Object>();

	@Test
	public void timePickerReportsTheWheelsDateClampedToTheMonth() throws Exception {
		// as TimeItemSettingActivity: time, wheels, buttons, listener, show
		TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.ALL);
		picker.setTime(format.parse("2016-03-31 10:20"));
		picker.initWheels();
		picker.initButtons();
		picker.setOnTimeSelectListener(reported::add);
		picker.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<NumberPicker> wheels = wheels(dialog);
		assertEquals(5, wheels.size());
		turn(wheels.get(1), 2);
		dialog.findViewById(android.R.id.button1).performClick();
		assertEquals("2016-02-29 10:20", format.format((Date) reported.get(0)));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void monthDayPickerBuildsItselfOnShowAndKeepsTheYear() throws Exception {
		// as the Hongbao screens: no initWheels/initButtons before show
		TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
		picker.setTime(new SimpleDateFormat("MM-dd HH:mm").parse("05-06 07:08"));
		picker.setOnTimeSelectListener(reported::add);
		picker.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<NumberPicker> wheels = wheels(dialog);
		assertEquals(4, wheels.size());
		wheels.get(3).setValue(30);
		dialog.findViewById(android.R.id.button1).performClick();
		assertEquals("1970-05-06 07:30", format.format((Date) reported.get(0)));
	}

	@Test
	public void itemPickerReportsTheItemAndLeavesClosingToItsListeners() {
		// as WheelItemSettingActivity: selection before adapter, listeners after the buttons
		ItemPickerView picker = new ItemPickerView(activity);
		picker.initWheel();
		picker.initButtons();
		picker.setSelectedPosition(2);
		picker.setAdapter(new Items("甲", "乙", "丙"));
		picker.setOnItemSelectedListener(reported::add);
		picker.setOnConfirmClickListener(v -> reported.add("confirm"));
		picker.setSubmitCallback(() -> reported.add("dismissed"));
		picker.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		NumberPicker wheel = wheels(dialog).get(0);
		assertArrayEquals(new String[] { "甲", "乙", "丙" }, wheel.getDisplayedValues());
		assertEquals(2, wheel.getValue());
		turn(wheel, 1);
		dialog.findViewById(android.R.id.button1).performClick();
		assertEquals(List.of(1, "confirm"), reported);
		assertTrue(dialog.isShowing());
		// no cancel listener: the button just closes, and the dismiss callback runs
		dialog.findViewById(android.R.id.button2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("dismissed", reported.get(2));
	}

	/** Moves a wheel as a fling would: the value, then its change listener. */
	private static void turn(NumberPicker wheel, int value) {
		int old = wheel.getValue();
		wheel.setValue(value);
		shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
	}

	private static List<NumberPicker> wheels(Dialog dialog) {
		List<NumberPicker> found = new ArrayList<NumberPicker>();
		collect((ViewGroup) dialog.getWindow().getDecorView(), found);
		return found;
	}

	private static void collect(ViewGroup group, List<NumberPicker> found) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof NumberPicker) {
				found.add((NumberPicker) group.getChildAt(i));
			} else if (group.getChildAt(i) instanceof ViewGroup) {
				collect((ViewGroup) group.getChildAt(i), found);
			}
		}
	}

	private static final class Items implements WheelAdapter<String> {
		private final String[] items;

		Items(String... items) {
			this.items = items;
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}

		@Override
		public String getItem(int index) {
			return items[index];
		}

		@Override
		public int indexOf(String item) {
			return List.of(items).indexOf(item);
		}
	}
}
