/*
 * Keeps chat and user caches as files in one cache directory: external storage when it is mounted,
 * internal storage otherwise. Each save, load or import request starts its own background task,
 * which is handed this manager; the paths and listener are package-visible. WeChatSyncListener
 * declares callbacks for a finished import, ready chat data and ready user data. copyDefaultCache
 * fills wechat.cache from the bundled asset.
 */
package cn.com.prirotia.sq.utils;

import android.content.Context;
import android.os.Environment;

import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.model.WeChatObj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 聊天数据的缓存管理器
 *
 */
public class WeChatDataManager {


	String cacheDir;
	String wechatCachePath;
	String userCachePath;

	public WeChatDataManager(Context context) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalCacheDir();
		} else {
			dir = context.getCacheDir();
		}
		if (dir != null) {
			if (!dir.exists()) {
				dir.mkdirs();
			}
			cacheDir = dir.getAbsolutePath();
		}
		wechatCachePath = cacheDir + File.separator + "wechat.cache";
		userCachePath = cacheDir + File.separator + "user.cache";
	}




	/**
	 * 清理缓存
	 */
	public final void clearCache(){
		// Deletes only the files directly inside the directory, then the directory itself.
		// File.delete fails on a non-empty folder, so any subfolder keeps the directory in place.
		File dir = new File(cacheDir);
		if (dir.exists() && dir.isDirectory()) {
			for (File f : dir.listFiles()) {
				f.delete();
			}
			dir.delete();
		}
	}

	/**
	 * 保存聊天数据
	 * @param dataList
	 */
	public final void saveWeChatData(List<WeChatObj> dataList){
		// Returns at once; the task runs later with an empty argument array.
		new SaveWeChatObjTask(this, dataList).execute(new String[0]);
	}

	/**
	 * 导入默认的缓存
	 * @param context
	 */
	public final void importDefaultCache(Context context){
		new InitWeChatDataTask(this, context).execute(new String[0]);
	}

	/**
	 * 重新加载缓存
	 */
	public final void reloadCache(){
		new LoadWeChatObjTask(this).execute(new String[0]);
	}

	/**
	 * 保存用户数据
	 * @param userDataList
	 */
	public final void saveUserData(List<UserData> userDataList){
		new SaveUserDataTask(this, userDataList).execute(new String[0]);
	}

	/**
	 * 加载用户缓存
	 */
	public final void loadUserCache(){
		new LoadUserDataTask(this).execute(new String[0]);
	}


	WeChatSyncListener listener;

	/**
	 * 配置处理器
	 * @param listener
	 */
	public final void setListener(WeChatSyncListener listener) {
		// Replaces any earlier listener, since only one is held.
		this.listener = listener;
	}

	/**
	 * 将assets中默认的聊天缓存复制到缓存目录
	 */
	static void copyDefaultCache(WeChatDataManager manager, Context context) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = context.getResources().getAssets().open("wechat.cache");
			File dir = new File(manager.cacheDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(manager.wechatCachePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			// FileOutputStream truncates the file, so an existing wechat.cache is overwritten by
			// the asset contents, not appended to.
			out = new FileOutputStream(file);
			byte[] buffer = new byte[512];
			int read;
			// Copies in 512-byte chunks until read reports the end of the stream.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}



	public interface WeChatSyncListener{

		/**
		 * 默认缓存导入完成
		 */
		void onInitFinished();

		/**
		 * 加载到缓存数据
		 * @param objects
		 */
		void onWeChatDataReady(List<WeChatObj> objects);

		/**
		 * 加载到用户数据
		 * @param userDataList 用户缓存数据
		 */
		void onUserDataReady(List<UserData> userDataList);

	}
}
