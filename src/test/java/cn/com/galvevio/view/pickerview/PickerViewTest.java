package cn.com.galvevio.view.pickerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The time picker's day clamp, which no screen's test reaches. */
@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

	@Test
	public void aMonthTooShortForTheDayClampsTheDay() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		List<Object> reported = new ArrayList<Object>();
		// as TimeItemSettingActivity: time, wheels, buttons, listener, show
		TimePickerView picker = new TimePickerView(Robolectric.buildActivity(Activity.class).setup().get(),
				TimePickerView.Type.ALL);
		picker.setTime(format.parse("2016-03-31 10:20"));
		picker.initWheels();
		picker.initButtons();
		picker.setOnTimeSelectListener(reported::add);
		picker.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		NumberPicker month = wheels(dialog.getWindow().getDecorView(), new ArrayList<NumberPicker>()).get(1);
		month.setValue(2);
		shadowOf(month).getOnValueChangeListener().onValueChange(month, 3, 2);
		dialog.findViewById(android.R.id.button1).performClick();
		assertEquals("2016-02-29 10:20", format.format((Date) reported.get(0)));
	}

	private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
		if (view instanceof NumberPicker) {
			found.add((NumberPicker) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			wheels(((ViewGroup) view).getChildAt(i), found);
		}
		return found;
	}
}
