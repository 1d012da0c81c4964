package cn.com.galvevio.view.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchViewTest {

	@Test
	public void tapAsksTheListenerAndLeavesTheStateToIt() {
		final List<String> reported = new ArrayList<String>();
		SwitchView sw = new SwitchView(Robolectric.buildActivity(Activity.class).setup().get(), null);
		sw.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
			@Override
			public void toggleToOn() {
				reported.add("on");
			}

			@Override
			public void toggleToOff() {
				reported.add("off");
			}
		});
		sw.performClick();
		sw.performClick();
		sw.toggleSwitch(true);
		sw.performClick();
		sw.setOpened(false);
		sw.performClick();
		assertEquals(List.of("on", "on", "off", "on"), reported);
	}
}
