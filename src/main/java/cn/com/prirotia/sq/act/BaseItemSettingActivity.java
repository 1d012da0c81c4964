/*
 * Base for single-item editors. onCreate reads the ItemModel from the "itemModel" extra, binds a
 * read-only text field and then lets the subclass show its picker. saveItem takes the subclass
 * input and writes it to the preferences file and key named by the item. It then returns the
 * trimmed field text as "intent-obj" with RESULT_OK.
 */
package cn.com.prirotia.sq.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.base.act.AbsBaseActivity;
import cn.com.galvevio.core.util.StringUtil;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.ItemModel;

/**
 * 基础单项
 * 
 */
public abstract class BaseItemSettingActivity extends AbsBaseActivity {

	protected ItemModel item;

	protected EditText editText;

	private ImageView backButton;

	private TextView saveButton;

	private View.OnClickListener clickListener = new BaseItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.item_setting);
		// loadItem must run before initViews, which reads item.getText().
		this.loadItem();
		this.initViews();
		this.showPicker();
	}

	protected void initViews() {
		this.navbarLayout.setVisibility(View.GONE);
		this.backButton = (ImageView) this.findViewById(R.id.item_back);
		this.saveButton = (TextView) this.findViewById(R.id.item_save);
		this.editText = (EditText) this.findViewById(R.id.item_text);
		// A null key listener blocks keyboard input; the field changes only through the click
		// listener and the subclass picker.
		this.editText.setKeyListener(null);
		this.editText.setText(item.getText());
		this.backButton.setOnClickListener(clickListener);
		this.saveButton.setOnClickListener(clickListener);
		this.editText.setOnClickListener(clickListener);
	}

	protected void loadItem() {
		item = (ItemModel) this.getIntent().getSerializableExtra("itemModel");
		if (item == null) {
			this.finish();
		}
	}

	protected abstract void showPicker();

	protected abstract String getInputText();

	protected void saveItem() {
		String text = this.getInputText();
		// Blank input returns without saving or finishing, so the editor stays open.
		if (StringUtil.isBlank(text)) {
			return;
		}
		SharedPreferences sp = this.getSharedPreferences(item.getShared(), Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(item.getKey(), text);
		editor.commit();
		Intent data = new Intent();
		// The result carries the field's text, which is not necessarily the value returned by
		// getInputText.
		data.putExtra("intent-obj", this.editText.getText().toString().trim());
		this.setResult(Activity.RESULT_OK, data);
		finish();
	}
}
