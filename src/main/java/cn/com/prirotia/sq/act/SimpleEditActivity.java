/*
 * Edits one ItemModel value in a single text field and hands it back to the launching screen.
 * onCreate reads the item from the "itemModel" extra and fills the field with its text. It also
 * sets the field's length limit, numeric input type and decimal filter from the item, and gives
 * the back and save buttons one shared listener built with this activity. The static save method
 * reads editText and item through the activity it is given. It checks and normalizes the text,
 * passes it to the applyValue hook, and finishes with RESULT_OK and the value under "intent-obj".
 */
package cn.com.prirotia.sq.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.core.util.StringUtil;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.ItemModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SimpleEditActivity extends AbsBaseActivity {
	private ImageView backButton;
	private TextView saveButton;
	EditText editText;
	ItemModel item;

	// Checks the input against the item's range and returns it as the result
	static void save(SimpleEditActivity activity) {
		String value = activity.editText.getText().toString();
		// -1.0 marks an unset bound. The input is rejected only when it is numeric, the item is a
		// number type, some bound is set, and the value either exceeds a set max or falls below
		// min. For example, with max 100 and min 0, "150" is rejected while "50" goes on to be
		// saved.
		if (StringUtil.isNumeric(value)
				&& (activity.item.getType() == ItemModel.Type.number
						|| activity.item.getType() == ItemModel.Type.numberDecimal)
				&& (activity.item.getMax() != -1.0 || activity.item.getMin() != -1.0)
				&& (activity.item.getMax() != -1.0 && Double.parseDouble(value) > activity.item.getMax()
						|| Double.parseDouble(value) < activity.item.getMin())) {
			// A rejected value stays in the field and the screen stays open; when no max hint is
			// set, nothing at all is shown.
			if (!StringUtil.isBlank(activity.item.getMaxHint())) {
				Toast.makeText(activity, activity.item.getMaxHint(), Toast.LENGTH_SHORT).show();
			}
		} else if (!StringUtil.isEmpty(value)) {
			if (activity.item.getType() == ItemModel.Type.numberDecimal && StringUtil.isNumeric(value)) {
				double number = Double.parseDouble(value);
				// "#.00" keeps two fraction digits, with a dot in any locale, but drops a leading
				// zero, e.g. 0.5 becomes ".50"; the next step turns it into "0.50".
				value = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
				if (value.startsWith(".")) {
					value = "0" + value;
				}
			}
			// The hook gets the final, formatted value before the result is built.
			activity.applyValue(activity.item, value);
			Intent intent = activity.getIntent();
			intent.putExtra("intent-obj", value);
			// The launching intent is reused to carry the value under "intent-obj".
			activity.setResult(RESULT_OK, intent);
			activity.finish();
		} else if (activity.item.getMinLength() == 0) {
			activity.applyValue(activity.item, "");
			Intent intent = activity.getIntent();
			intent.putExtra("intent-obj", "");
			activity.setResult(RESULT_OK, intent);
			activity.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the keyboard opens together with the screen.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		super.onCreate(savedInstanceState);
		navbarLayout.setVisibility(View.GONE);
		setContentView(R.layout.act_alipay_item_setting);
		item = (ItemModel) getIntent().getSerializableExtra("itemModel");
		// Without an item there is nothing to edit, so the screen closes without setting a result
		// or value.
		if (item == null) {
			finish();
			return;
		}
		navbarLayout.setVisibility(View.GONE);

		// Set Views
		backButton = (ImageView) findViewById(R.id.iv_nav_back);
		saveButton = (TextView) findViewById(R.id.alipay_save);
		editText = (EditText) findViewById(R.id.alipay_edit);

		// Others
		String text = item.getText();
		editText.setText(text);
		if (text != null) {
			// Puts the cursor after the existing text.
			editText.setSelection(item.getText().length());
		}

		// 最大文本长度
		int maxLength = item.getMaxLength();
		// A negative max length means the field gets no length limit.
		if (maxLength >= 0) {
			InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
			editText.setFilters(filters);
		}

		// Input type
		if (item.getType() == ItemModel.Type.number) {
			editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
		}

		if (item.getType() == ItemModel.Type.numberDecimal) {
			editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER
					| EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
			int decimal = item.getDecimal();
			// setFilters replaces the whole filter array, so when a decimal count is set, the
			// length filter set above no longer applies.
			if (decimal > 0) {
				InputFilter[] filters = { new DecimalLengthFilter(this, decimal) };
				editText.setFilters(filters);
				if (text != null && text.contains(".")) {
					// Places the cursor just before the decimal point of the existing value.
					editText.setSelection(text.indexOf("."));
				}
			}

		}

		// Add listeners
		backButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);

	}

	/**
	 * Called by save with the final value just before the result is set; it is empty here, so it
	 * only has an effect where a subclass overrides it.
	 */
	protected void applyValue(ItemModel item, String value) {
	}

	/**
	 * Built while the activity is constructed, before onCreate runs, and holds a reference to this
	 * activity.
	 */
	private View.OnClickListener clickListener = new SimpleEditClickListener(this);
}
