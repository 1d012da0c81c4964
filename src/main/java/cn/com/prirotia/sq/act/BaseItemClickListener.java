package cn.com.prirotia.sq.act;

import android.view.View;

import cn.com.prirotia.sq.R;

final class BaseItemClickListener implements View.OnClickListener {
	
	final BaseItemSettingActivity activity;
	
	BaseItemClickListener(BaseItemSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Back closes, tapping the text calls showPicker and save calls saveItem; other ids are
		// ignored.
		switch (v.getId()) {
		case R.id.item_back:
			activity.finish();
			break;

		case R.id.item_text:
			activity.showPicker();
			break;
			
		case R.id.item_save:
			activity.saveItem();
			break;

		default:
			break;
		}
	}
}
