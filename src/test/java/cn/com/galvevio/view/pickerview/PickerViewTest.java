/*
 * Drives TimePickerView in the order a screen sets it up, then turns its second wheel from the
 * March 31 start to 2 and confirms. The reported date must keep the time and fall back to the
 * 29th, the last day of February in 2016. Picker dialogs are found and confirmed through
 * RedPacketUi.
 */
package cn.com.galvevio.view.pickerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.com.prirotia.sq.RedPacketUi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		// Turning through RedPacketUi.turn also calls the wheel's change listener. confirm presses
		// the dialog's positive button, which hands the picked Date to the listener collected in
		// reported.
		RedPacketUi.turn(RedPacketUi.wheels().get(1), 2);
		RedPacketUi.confirm();
		assertEquals("2016-02-29 10:20", format.format((Date) reported.get(0)));
	}
}
