package cn.com.galvevio.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The number rules the edit screens and the Yuebao page rest on (the runner fixes the locale). */
@RunWith(RobolectricTestRunner.class)
public class NumbersTest {

	@Test
	public void isNumericTakesWhatTheDecimalEditorParses() {
		// SimpleEditActivity range-checks and formats a value only when it passes isNumeric
		for (String s : new String[] { "12", "12.50", "-3", "500.", ".5" }) {
			assertTrue(s, StringUtil.isNumeric(s));
			Double.parseDouble(s);
		}
		for (String s : new String[] { null, "", " ", "abc", "1.2.3", ".", "-", "12元" }) {
			assertFalse(s, StringUtil.isNumeric(s));
		}
	}

	@Test
	public void yuebaoFormatKeepsFixedDecimalsRoundedHalfUp() {
		// YuebaoModel: format(value, "0", 2) for money, 4 digits for the yield
		assertEquals("19213.34", NumberFormatUtils.format(19213.336f, "0", 2));
		assertEquals("0.13", NumberFormatUtils.format(0.125f, "0", 2));
		assertEquals("0.50", NumberFormatUtils.format(0.5f, "0", 2));
		assertEquals("1.2000", NumberFormatUtils.format(1.2f, "0", 4));
	}
}
