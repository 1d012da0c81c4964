package cn.com.prirotia.sq.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.galvevio.core.util.StringUtil;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.db.sqlite.Selector;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.user.UserDataLoader;

import java.io.File;

public final class SelfUserHelper {

	/**
	 * 获取自己信息
	 */
	public static UserData getSelfUser(Context context) {

		// Returns the user whose id is stored under "myself_id". It falls back to the loader's
		// default user, and saves that user's id, when the stored id is empty, no database row
		// matches, or the logo file is missing. Any exception, as a database error or a row with no
		// logo, returns the default user without saving its id.
		UserDataLoader loader = new UserDataLoader();
		UserData result = loader.getDefaultUser(context);
		UserData userData = new UserData();
		SharedPreferences sp = context.getSharedPreferences("wxgroup",
				Context.MODE_PRIVATE);

		String selfId = sp.getString("myself_id", result.getId());

		if (StringUtil.isEmpty(selfId)) {
			saveSelfId(context, result);
			return result;
		}

		userData.setId(selfId);

		try {
			DbUtils dbUtils = DbUtils.create(context);
			WXUserEntity wxUser = dbUtils.findFirst(Selector
					.from(WXUserEntity.class).where("s9id", "=", userData.getId()));

			if (null == wxUser) {
				saveSelfId(context, result);
				return result;
			} else {
				userData.setName(wxUser.getUserName());
				userData.setLogo(wxUser.getLogoImage());
				String imageUrl = userData.getLogo();
				if (imageUrl.startsWith("file://"))
					imageUrl = imageUrl.substring(7);
				File imageFile = new File(imageUrl);
				if (!imageFile.exists()) {
					saveSelfId(context, result);
					return result;
				}
			}
		} catch (Exception e) {
			return result;
		}

		return userData;
	}

	public static void saveSelfId(Context context, UserData newUser) {
		SharedPreferences sp = context.getSharedPreferences("wxgroup",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("myself_id", newUser.getId());
		// commit() writes synchronously, so the next getSelfUser call sees the new id.
		edit.commit();
	}
}
