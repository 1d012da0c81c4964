package cn.com.prirotia.sq;

import cn.com.galvevio.base.app.UILApplication;
import cn.com.galvevio.core.exception.CoreDebug;
import cn.com.galvevio.core.volley.a.RequestQueue;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.exception.DbException;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.PhotoHelper;
import cn.com.prirotia.sq.utils.PinyinSorter;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.umeng.message.PushAgent;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.List;

public class SqApplication extends UILApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		// 初始化数据库
		database = DbUtils.create(this);
		try {
			// The check runs on the main thread before the importer starts; if it throws a
			// DbException, the error is only logged and no seeding happens.
			if (!database.tableIsExist(WXUserEntity.class)) {
				// 如果表不存在，创建一个后台线程，将默认的用户数据存入数据库
				new UserImporter().start();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		Fabric.with(this, new Crashlytics(), new Answers());

		CoreDebug.enabled = false;

		RequestQueue.start(this);

		// 友盟推送
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(true);
		pushAgent.setPushCheck(true);
		pushAgent.setLocalNotificationIntervalLimit(false);

		PushMessageHandler messageHandler = new PushMessageHandler(this);
		// 消息处理回调
		pushAgent.setMessageHandler(messageHandler);

		// 调用enable使SDK处于待接受通知状态
		pushAgent.enable();

		// 点击回调
		pushAgent.setNotificationClickHandler(new PushClickHandler(this));
	}

	/**
	 * An inner class, so it can use the application's context and its database field.
	 */
	final class UserImporter extends Thread {
		@Override
		public final void run() {
			// 读取默认用户
			UserDataLoader loader = new UserDataLoader();
			List<UserData> list = loader
					.getUserList(getApplicationContext());

			// 循环复制头像，并将带地址的用户数据插入表中
			for (int i = 0; i < list.size(); i++) {
				UserData data = list.get(i);
				WXUserEntity entity = new WXUserEntity();

				// 设置名字
				entity.setUserName(data.getName());

				// 设置首字母索引
				PinyinSorter pinyinSorter = PinyinSorter.getInstance();
				entity.setIndexString(pinyinSorter.getPinyinInitial(data
						.getName()));

				// 设置ID
				String id = "default00" + i;
				// Ids follow list order with i appended unpadded: the first user gets default000
				// and the eleventh default0010.
				entity.setS9id(id);

				// 设置头像地址
				PhotoHelper photoHelper = PhotoHelper.getInstance();
				final String dest = photoHelper.getPhotoDir(
						getApplicationContext())
						+ "/" + id + ".jpg";
				// The copy and the save share one try, so a failed copy skips that user's row and
				// the loop goes on with the next user.
				try {
					photoHelper.copyAsset(getApplicationContext(),
							data.getLogo(), dest);
					entity.setLogoImage("file://" + dest);
					// 生成数据
					database.save(entity);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

			// 生成默认头像
			try {
				// Copied after all users, to default.jpg in the same photo directory.
				PhotoHelper photoHelper = PhotoHelper.getInstance();
				final String dest = photoHelper
						.getPhotoDir(getApplicationContext()) + "/default.jpg";
				photoHelper.copyAsset(getApplicationContext(),
						"defaultUserLogos/default.png", dest);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Package-private so UserImporter can save through it; it stays null until onCreate runs.
	 */
	DbUtils database = null;

	private PushAgent pushAgent;
}
