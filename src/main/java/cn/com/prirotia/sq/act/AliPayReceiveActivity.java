/*
 * Receipt screen backed by the alipay_receive preferences file, where each model text comes from a
 * key with a string resource as its default. The user is found by the stored nick_id in the table
 * the application seeds. normalizePrice rewrites the stored price to two decimals with a leading
 * plus, and getDisplayPrice and formatPrice strip that plus again. Item taps open a time editor or
 * a text editor with request code 0; the base class answers that code by normalizing the price and
 * refilling the screen.
 */
package cn.com.prirotia.sq.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;

import cn.com.galvevio.core.util.StringUtil;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.db.sqlite.Selector;
import cn.com.prirotia.sq.R;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.model.AliPayModel;
import cn.com.prirotia.sq.model.ItemModel;
import cn.com.prirotia.sq.model.ItemModel.Type;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.ActivityNavigator;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 转账收款
 */
public class AliPayReceiveActivity extends AliPayBaseActivity {

	@Override
	protected final AliPayModel loadModel() {
		SharedPreferences shared = getSharedPreferences(
				"alipay_receive", Context.MODE_PRIVATE);

		AliPayModel model = new AliPayModel();

		String defaultTradePrice = getString(
				R.string.alipay_receive_trade_price_default);

		// trade_price is the key normalizePrice rewrites, so once an edit returns OK this value
		// carries a plus sign.
		String tradePrice = shared.getString("trade_price", defaultTradePrice);
		model.setTradePrice(tradePrice);

		UserData user = loadUser();
		String nickName = user.getName();
		String nickLogo = user.getLogo();
		model.setNickName(nickName);
		model.setNickLogo(nickLogo);

		String oppositeAccout = shared.getString(
				"opposite_accout", getString(R.string.alipay_opposite_accout_default));
		model.setOppositeAccout(oppositeAccout);

		String reason = shared.getString("reason",
				getString(R.string.alipay_reason_default));
		model.setReason(reason);

		// createTime is the same key the settings list marks as a time item.
		String createTime = shared.getString("createTime",
				getString(R.string.alipay_create_time_default));
		model.setCreateTime(createTime);
		return model;
	}

	/**
	 * Returns the stored user only if its row exists and its picture file is present. Otherwise it
	 * returns the default user and stores that user as the current one; after a failed read, or
	 * for a row with no logo, it returns the default user without storing it.
	 */
	@Override
	protected final UserData loadUser() {
		// 查找最新设置的人物
		UserData user = UserDataLoader.getDefaultUser(AliPayReceiveActivity.this);

		UserData storedUser = new UserData();
		SharedPreferences shared = getSharedPreferences("alipay_receive",
				Context.MODE_PRIVATE);
		// With no stored nick_id, the default user's own id is the fallback, so a first run looks
		// up the default user's row.
		String id = shared.getString("nick_id",
				user.getId());
		// An empty id means neither source had one; the default user is saved and then returned.
		if (StringUtil.isEmpty(id)) {
			saveUser(user);
		} else {
			storedUser.setId(id);
			try {
				// The database is opened here from this activity's context, not through the
				// application's field.
				DbUtils db = DbUtils.create(AliPayReceiveActivity.this);
				WXUserEntity entity = db.findFirst(Selector.from(
						WXUserEntity.class).where("s9id", "=", id));

				if (entity == null) {
					saveUser(user);
					return user;
				}
				storedUser.setName(entity.getUserName());
				storedUser.setLogo(entity.getLogoImage());
				final String logo = storedUser.getLogo();
				final String path = logo.startsWith("file://") ? logo.substring(7) : logo;
				if (!new File(path).exists()) {
					saveUser(user);
					return user;
				}
			} catch (Exception e) {
				// 出错时使用默认用户
				return user;
			}
			user = storedUser;
		}
		return user;
	}

	@Override
	protected final void onItemSelected(final ItemModel item) {
		if (item.getType() == Type.time) {
			// Only time items are tagged with alipay_receive here; text items go to
			// AliPayReceiveItemSettingActivity, which names that file itself.
			item.setShared("alipay_receive");
			ActivityNavigator.startTimeItemSetting(this, item, 0);
		} else {
			ActivityNavigator.startAliPayReceiveItemSetting(this,
					item, 0);
		}
	}

	@Override
	protected final void saveUser(final UserData user) {
		SharedPreferences shared = getSharedPreferences("alipay_receive",
				Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		// nick_id is what loadUser reads back; name and logo are stored beside it, but loadUser
		// takes them from the database row.
		editor.putString("nick_id", user.getId());
		editor.putString("nick_name", user.getName());
		editor.putString("nick_logo", user.getLogo());
		// commit writes synchronously, so a later loadUser in the same flow sees the new id.
		editor.commit();
	}

	@Override
	protected final void normalizePrice() {
		SharedPreferences shared = getSharedPreferences(
				"alipay_receive", Context.MODE_PRIVATE);
		String defaultTradePrice = getString(
				R.string.alipay_receive_trade_price_default);
		String tradePrice = shared.getString("trade_price", defaultTradePrice);
		// 取两位小数点
		DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		// Always two decimals with a dot in any locale: 12.5 becomes "12.50" and 0.5 becomes
		// "0.50". A non-numeric stored value makes parseDouble throw.
		tradePrice = df.format(Double.parseDouble(tradePrice));

		// normalize
		if (!tradePrice.startsWith("+")) {
			// DecimalFormat gives no plus for positive numbers, so it is added here: a stored 12.5
			// is saved back as +12.50.
			tradePrice = "+" + tradePrice;
		}
		Editor editor = shared.edit();
		editor.putString("trade_price", tradePrice);
		editor.commit();
	}

	@Override
	protected final String getDisplayPrice() {
		SharedPreferences shared = getSharedPreferences(
				"alipay_receive", Context.MODE_PRIVATE);
		String defaultTradePrice = getString(
				R.string.alipay_receive_trade_price_default);
		String tradePrice = shared.getString("trade_price", defaultTradePrice);
		// Strips one leading plus, so +12.50 is returned as 12.50.
		if (tradePrice.startsWith("+")) {
			tradePrice = tradePrice.substring(1);
		}
		return tradePrice;
	}

	@Override
	protected final void initViews() {
		// super wires all the views first, so detailLayout exists when it is hidden below.
		super.initViews();
		// no detail
		detailLayout.setVisibility(View.GONE);
	}

	@Override
	protected final String formatPrice(final AliPayModel model) {
		String tradePrice = model.getTradePrice();
		// Same stripping as getDisplayPrice, but applied to the model's copy, which populateViews
		// reads after normalizePrice.
		if (tradePrice.startsWith("+")) {
			tradePrice = tradePrice.substring(1);
		}
		return tradePrice;
	}
}
