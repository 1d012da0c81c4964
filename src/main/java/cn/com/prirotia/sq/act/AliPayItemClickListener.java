/*
 * Forwards a list row tap to the owning activity by looking up the item at the tapped position in
 * its items list and passing it to onItemSelected.
 */
package cn.com.prirotia.sq.act;

import android.view.View;
import android.widget.AdapterView;

import cn.com.prirotia.sq.model.ItemModel;

final class AliPayItemClickListener implements AdapterView.OnItemClickListener {
	
	final AliPayBaseSettingActivity activity;
	
	AliPayItemClickListener(AliPayBaseSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemModel item = activity.items.get(position);
		activity.onItemSelected(item);
	}
}
