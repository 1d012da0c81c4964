/*
 * Tests the rules of SimpleEditActivity and WheelItemSettingActivity, each built directly from an
 * ItemModel passed as the itemModel extra. save() types a value, clicks save and returns the
 * intent-obj result only when the editor finished. A null return means the input was refused, and
 * the same editor stays open for the next try.
 */
package cn.com.prirotia.sq.act;

import static cn.com.prirotia.sq.act.AliPayScreensTest.prefs;
import static cn.com.prirotia.sq.act.AliPayScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;

import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.RedPacketUi;
import cn.com.prirotia.sq.model.ItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The limits and refusals of the field editors, and the wheel editor. */
@RunWith(RobolectricTestRunner.class)
public class ItemEditRulesTest {

	private static ItemModel item(ItemModel.Type type, String text) {
		ItemModel item = new ItemModel();
		// Every item uses the key value; the wheel test finds its stored choice under that key.
		item.setKey("value");
		item.setType(type);
		item.setText(text);
		return item;
	}

	private static SimpleEditActivity open(ItemModel item) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleEditActivity.class);
		return Robolectric.buildActivity(SimpleEditActivity.class, intent.putExtra("itemModel", item)).setup().get();
	}

	/** Types the input and saves; returns the value handed back, or null when the editor refused it. */
	private static String save(SimpleEditActivity edit, String input) {
		((EditText) edit.findViewById(R.id.alipay_edit)).setText(input);
		edit.findViewById(R.id.alipay_save).performClick();
		// A refused input leaves the editor open, so the same instance can take further tries.
		return edit.isFinishing() ? shadowOf(edit).getResultIntent().getStringExtra("intent-obj") : null;
	}

	@Test
	public void priceRefusesOverMaximumExtraDecimalsAndEmpty() {
		ItemModel price = item(ItemModel.Type.numberDecimal, "100.00");
		// The maximum is just under 10,000,000: 10000000 is refused, while 9999999.99 passes.
		price.setMax(9.99999999E06);
		price.setDecimal(2);
		price.setMaxHint("too much");
		SimpleEditActivity edit = open(price);
		EditText field = (EditText) edit.findViewById(R.id.alipay_edit);
		assertEquals(3, field.getSelectionStart());

		assertNull(save(edit, "10000000"));
		assertEquals("too much", ShadowToast.getTextOfLatestToast());
		field.setText("12.34");
		field.setSelection(5);
		// A third decimal typed at the end is dropped, while a digit before the point is still
		// taken.
		field.getText().insert(5, "5");
		assertEquals("12.34", field.getText().toString());
		field.setSelection(0);
		field.getText().insert(0, "9");
		assertEquals("912.34", field.getText().toString());
		// An empty value is refused without closing the editor.
		assertNull(save(edit, ""));
		assertFalse(edit.isFinishing());
		assertEquals("9999999.99", save(edit, "9999999.99"));
		// A leading point is accepted and padded, so .5 comes back as 0.50.
		assertEquals("0.50", save(open(price), ".5"));
	}

	@Test
	public void numberRangeLengthAndEmptyRules() {
		ItemModel count = item(ItemModel.Type.number, "5");
		count.setMin(1);
		count.setMax(100);
		count.setMaxHint("1-100");
		SimpleEditActivity edit = open(count);
		// 0 and 101 fall outside 1-100 and show the max hint; 100, the upper end, is taken.
		assertNull(save(edit, "0"));
		assertEquals("1-100", ShadowToast.getTextOfLatestToast());
		assertNull(save(edit, "101"));
		assertEquals("100", save(edit, "100"));

		// Without min and max any number is taken.
		assertEquals("12345678", save(open(item(ItemModel.Type.number, "")), "12345678"));

		// A null type means plain text. With maxLength 20, the 22-character input is cut to 20,
		// and with no minLength set, empty text is refused.
		ItemModel reason = item(null, "");
		reason.setMaxLength(20);
		edit = open(reason);
		assertNull(save(edit, ""));
		((EditText) edit.findViewById(R.id.alipay_edit)).setText("一二三四五六七八九十一二三四五六七八九十多余");
		assertEquals(20, text(edit, R.id.alipay_edit).length());

		// The model is changed after the first open, so only the editor opened next sees minLength
		// 0 and saves empty text as an empty string.
		reason.setMinLength(0);
		assertEquals("", save(open(reason), ""));
	}

	@Test
	public void wheelEditorSavesTheConfirmedChoiceOnly() {
		ItemModel item = item(null, "2");
		item.setShared("wheel_test");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WheelItemSettingActivity.class)
				.putExtra("itemModel", item).putExtra("data", new String[] { "1", "2", "3" });
		WheelItemSettingActivity act = Robolectric.buildActivity(WheelItemSettingActivity.class, intent).setup().get();
		Dialog picker = ShadowDialog.getLatestDialog();
		NumberPicker wheel = RedPacketUi.wheels().get(0);
		// The preset text 2 selects index 1 of the data 1, 2, 3.
		assertEquals(1, wheel.getValue());

		wheel.setValue(0);
		// setValue does not call the listener, so the change is reported by hand to show it in the
		// row.
		shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 1, 0);
		assertEquals("1", text(act, R.id.item_text));
		// button2 is cancel: the row and the wheel both go back to the last confirmed 2.
		picker.findViewById(android.R.id.button2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", text(act, R.id.item_text));
		assertEquals(1, wheel.getValue());

		act.findViewById(R.id.item_text).performClick();
		wheel.setValue(2);
		shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 1, 2);
		picker.findViewById(android.R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", text(act, R.id.item_text));
		act.findViewById(R.id.item_save).performClick();
		assertTrue(act.isFinishing());
		assertEquals("3", shadowOf(act).getResultIntent().getStringExtra("intent-obj"));
		// The confirmed value is also written to the shared preferences named by setShared, under
		// the key value.
		assertEquals("3", prefs(act, "wheel_test").getString("value", null));
	}

	@Test
	public void pastedDecimalsAreCutToTheLimitAndTypingOnKeepsIt() {
		ItemModel price = item(ItemModel.Type.numberDecimal, "12.3");
		price.setDecimal(2);
		EditText field = (EditText) open(price).findViewById(R.id.alipay_edit);
		field.setSelection(4);
		// Inserting 456 after 12.3 keeps only the 4 that two decimals allow, and a further 7 at
		// the end is refused.
		field.getText().insert(4, "456");
		field.getText().insert(5, "7");
		assertEquals("12.34", field.getText().toString());
	}

	@Test
	public void numberWithOnlyAMinimumTakesAValueAboveIt() {
		ItemModel count = item(ItemModel.Type.number, "");
		count.setMin(1);
		// With only a minimum set, 5 is taken, so a missing maximum does not cap the value.
		assertEquals("5", save(open(count), "5"));
	}
}
