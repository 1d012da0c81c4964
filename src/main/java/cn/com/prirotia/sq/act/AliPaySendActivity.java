/*
 * Backs the expense variant of the Alipay screen with the "alipay_send" preferences file.
 * loadModel fills an AliPayModel from stored strings or resource defaults, plus the user chosen by
 * loadUser. Item taps open either the time editor or the expense item editor with request code 0.
 * normalizePrice stores the price with a leading minus, and getDisplayPrice and formatPrice strip
 * that sign for display. saveUser writes the user's id, name and logo to the same file, so the
 * next loadUser reads the id it left.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.com.galvevio.core.util.StringUtil;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.db.sqlite.Selector;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.model.AliPayModel;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.ActivityNavigator;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 支付宝-提现-支出
 * 
 */
public class AliPaySendActivity extends AliPayBaseActivity {

	@Override
	protected final AliPayModel loadModel() {
		SharedPreferences sp = this.getSharedPreferences("alipay_send", Context.MODE_PRIVATE);
		AliPayModel model = new AliPayModel();
		// The stored price may carry the leading minus added by normalizePrice; formatPrice
		// removes it before display.
		model.setTradePrice(sp.getString("trade_price", this.getString(R.string.alipay_send_trade_price_default)));
		UserData data = this.loadUser();
		model.setNickName(data.getName());
		model.setNickLogo(data.getLogo());
		model.setOppositeAccout(sp.getString("opposite_accout", this.getString(R.string.alipay_opposite_accout_default)));
		model.setReason(sp.getString("reason", this.getString(R.string.alipay_reason_default)));
		model.setPaymentDetail(sp.getString("payment_detail", this.getString(R.string.alipay_payment_detail_default)));
		// "createTime" is the key that AliPaySendSettingActivity marks as a time item, so both
		// screens edit the same value.
		model.setCreateTime(sp.getString("createTime", this.getString(R.string.alipay_create_time_default)));
		return model;
	}

	@Override
	protected final void onItemSelected(ItemModel item) {
		if (item.getType() == ItemModel.Type.time) {
			// The time editor's saveItem writes to the file named by item.getShared(), so this
			// sends the chosen time into the file loadModel reads.
			item.setShared("alipay_send");
			ActivityNavigator.startTimeItemSetting(this, item, 0);
		} else {
			ActivityNavigator.startAliPaySendItemSetting(this, item, 0);
		}
	}

	@Override
	protected final void saveUser(UserData user) {
		SharedPreferences sp = this.getSharedPreferences("alipay_send", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("nick_id", user.getId());
		editor.putString("nick_name", user.getName());
		editor.putString("nick_logo", user.getLogo());
		// commit writes synchronously, so a loadUser right after this call already sees the new
		// "nick_id".
		editor.commit();
	}

	@Override
	protected final void normalizePrice() {
		SharedPreferences sp = this.getSharedPreferences("alipay_send", Context.MODE_PRIVATE);
		String value = sp.getString("trade_price", this.getString(R.string.alipay_send_trade_price_default));
		// A stored price is kept negative on this expense screen. An unsigned value is reformatted
		// to two decimals with a dot in any locale and prefixed: "5" becomes "-5.00", and "0.5"
		// becomes "-0.50".
		// Non-numeric text makes parseDouble throw here.
		if (!value.startsWith("-")) {
			DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
			value = "-" + df.format(Double.parseDouble(value));
			Editor editor = sp.edit();
			editor.putString("trade_price", value);
			editor.commit();
		}
	}

	@Override
	protected final String getDisplayPrice() {
		SharedPreferences sp = this.getSharedPreferences("alipay_send", Context.MODE_PRIVATE);
		String value = sp.getString("trade_price", this.getString(R.string.alipay_send_trade_price_default));
		// "-5.00" is returned as "5.00"; a value without a minus is returned unchanged.
		return (value.startsWith("-")) ? value.substring(1) : value;
	}

	@Override
	protected final String formatPrice(AliPayModel model) {
		String price = model.getTradePrice();
		// Applies the same sign stripping to the model's price, which may not have been normalized
		// yet.
		return (price.startsWith("-")) ? price.substring(1) : price;
	}

	@Override
	protected final UserData loadUser() {
		UserData defaultUser = UserDataLoader.getDefaultUser(this);
		UserData sqlUser = new UserData();
		// 检查记录的用户id是否存在
		SharedPreferences sp = getSharedPreferences("alipay_send", MODE_PRIVATE);
		// With no stored "nick_id", the default user's own id is looked up, so a default user with
		// a non-empty id still goes through the database check.
		String nid = sp.getString("nick_id", defaultUser.getId());
		// The default user is returned and saved whenever the id is empty, has no WXUserEntity
		// row, or its logo file is missing; after a failed read, or for a row with no logo, it is
		// returned unsaved.
		if (StringUtil.isEmpty(nid)) {
			this.saveUser(defaultUser);
			return defaultUser;
		} else {
			sqlUser.setId(nid);
			try {
				DbUtils db = DbUtils.create(this);
				// Only the first row whose "s9id" matches is used.
				WXUserEntity entity = db.findFirst(Selector.from(WXUserEntity.class).where("s9id", "=", nid));
				if (entity == null) {
					this.saveUser(defaultUser);
					return defaultUser;
				} else {
					sqlUser.setName(entity.getUserName());
					sqlUser.setLogo(entity.getLogoImage());
					String logo = sqlUser.getLogo();
					if (logo.startsWith("file://")) {
						logo = logo.substring(7);
					}
					File logoFile = new File(logo);
					if (!logoFile.exists()) {
						this.saveUser(defaultUser);
						return defaultUser;
					}
				}
			} catch (Exception e) {
				return defaultUser;
			}
		}
		return sqlUser;
	}
}
