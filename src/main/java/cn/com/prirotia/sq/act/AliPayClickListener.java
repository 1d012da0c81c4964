/*
 * Routes clicks on an AliPay-style screen to its host activity. The back view closes the screen,
 * the more view shows a hint toast, and the person row opens an edit menu for the loaded user. Any
 * other view becomes an ItemModel that describes the field to edit, and that model goes to the
 * activity's onItemSelected.
 */
package cn.com.prirotia.sq.act;

import android.view.View;
import android.widget.Toast;

import cn.com.prirotia.sq.EditMenuPop;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.model.ItemModel;

final class AliPayClickListener implements View.OnClickListener {
	
	final AliPayBaseActivity activity;
	
	AliPayClickListener(AliPayBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_nav_back: {
			activity.finish();
			break;
		}
		case R.id.alipay_more: {
			Toast.makeText(activity, R.string.alipay_more_hint, Toast.LENGTH_SHORT).show();
			break;
		}
		case R.id.alipay_person_layout: {
		    // The menu is built on the first click and stored on the activity, so later clicks
		    // reuse the same popup.
		    if (activity.editMenu == null) {
		        activity.editMenu = new EditMenuPop(activity);
		    }
		    activity.editMenu.showForUser(activity.loadUser());
		    break;
		}
		default:
		    ItemModel item = new ItemModel();
		    switch (v.getId()) {
				case R.id.alipay_trade_price: {
					item.setKey("trade_price");
					item.setText(activity.getDisplayPrice());
					item.setType(ItemModel.Type.numberDecimal);
					// 9.99999999E06 equals 9999999.99, the largest amount that fits with the two
					// decimals set below.
					item.setMax(9.99999999E06);
					item.setDecimal(2);
					item.setMaxHint(activity.getString(R.string.alipay_price_limit));
					break;
				}
				case R.id.alipay_opposite_accout_layout: {
					item.setKey("opposite_accout");
					item.setText(activity.model.getOppositeAccout());
					break;
				}
				case R.id.alipay_reason_layout: {
					item.setKey("reason");
					item.setText(activity.model.getReason());
					item.setMaxLength(20);
					break;
				}
				case R.id.alipay_payment_detail_layout: {
					item.setKey("payment_detail");
					item.setText(activity.model.getPaymentDetail());
					break;
				}
				case R.id.alipay_create_time_layout: {
					item.setKey("createTime");
					item.setText(activity.model.getCreateTime());
					item.setType(ItemModel.Type.time);
					break;
				}
				default:
					break;
			}
		    // An id that matches no inner case still reaches here, with an ItemModel that has no
		    // key or text set.
		    activity.onItemSelected(item);
			break;
		}
	}
	
}
