/*
 * Supplies the users offered for selection and the stored default user. getUserList parses the
 * bundled defaultUser.plist once, caches the result in userList and puts a fixed custom entry at
 * the front. The two static methods query WXUserEntity rows through DbUtils and copy logo, name
 * and id into a new UserData. They return an empty UserData when no row matches or the query
 * fails.
 */
package cn.com.prirotia.sq.user;

import android.content.Context;

import cn.com.galvevio.core.exception.CoreLog;
import cn.com.galvevio.core.exception.NFRuntimeException;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.db.sqlite.Selector;
import cn.com.galvevio.core.xutils.exception.DbException;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.WXUserEntity;

import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PListObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户数据读取类
 * 
 */
public final class UserDataLoader {
	
	/** 被选择用户的数据 */
	List<UserData> userList;

	/**
	 * 只从xml文件里读取一次
	 */
	public final List<UserData> getUserList(Context context) {
		//如果上下文为空，则抛出一个异常
		if(context == null){
			throw new NFRuntimeException("context is null");
		}else if(userList == null || userList.isEmpty()){
			PListXMLParser loader = new PListXMLParser();
	        loader.setHandler(new PListXMLHandler());
	        try {
	        	//从assets里读取
	            InputStream in = context.getAssets().open("defaultUser.plist");
	            try {
	                loader.parse(in);
	            } finally {
	                // The stream is closed in finally even when parsing throws; IO and state
	                // errors are only printed.
	                in.close();
	            }
	        } catch (IllegalStateException e1) {
	            e1.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        PListXMLHandler handler = (PListXMLHandler) loader.getHandler();
	        // 得到根节点，这里为因为defaultUser.plist中根结点是数组
	        Array array = (Array) handler.getPlist().getRootElement();
	        // An empty array leaves userList as it was, which may still be null.
	        if(array != null && !array.isEmpty()){
		        if(userList == null){
		        	userList = new ArrayList<UserData>();
		        }
		        //循环将结点数据存入userList里
		        for(int i = 0;i < array.size();i++){
		        	Dict dict = (Dict) array.get(i);
		            Map<String, PListObject> map = dict.getConfigMap();
		            UserData user = new UserData();
		            // _id is the item's index in the plist; the entry added below shifts every
		            // list position by one.
		            user.set_id(i);
		        	// Each dict must hold string values under name and logo; logo is a file name
		        	// joined to the defaultUserLogos folder.
		        	com.longevitysoft.android.xml.plist.domain.String name = (com.longevitysoft.android.xml.plist.domain.String)map.get("name");
		        	CoreLog.log("DefaultUserParser", "姓名为:" + name.getValue());
		        	user.setName(name.getValue());
		        	com.longevitysoft.android.xml.plist.domain.String logo = (com.longevitysoft.android.xml.plist.domain.String)map.get("logo");
		        	CoreLog.log("DefaultUserParser", "图标为:" + logo.getValue());
		        	user.setLogo("defaultUserLogos/" + logo.getValue());	
		        	userList.add(user);
		        }
		        
		        //如何生成新的自定义用户标签
		        UserData addUser = new UserData();
		        addUser.setLogo("defaultUserLogos/icon.png");
		        addUser.setName("截图神器");
		        // Inserted at index 0 with no _id set, so it always heads the list.
		        userList.add(0, addUser);
	        }
		}
		return userList;
	}
	
	/**
	 * 获得默认用户的数据
	 */
	public static UserData getDefaultUser(Context context){
		UserData user = new UserData();
		try {
			// Looks up by primary key; on no match or a DbException the caller gets a UserData
			// with nothing set.
			WXUserEntity defaultUser = DbUtils.create(context).findById(WXUserEntity.class, "default000");
			if(defaultUser != null){
				user.setLogo(defaultUser.getLogoImage());
				user.setName(defaultUser.getUserName());
				user.setId(defaultUser.getS9id());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	/**
	 * 获得用户名为“鹿晗”用户的数据
	 */
	public static UserData getUserByName(Context context){
		UserData user = new UserData();
		try {
			// Returns the first row whose userName equals the fixed name in the query.
			WXUserEntity defaultUser = DbUtils.create(context).findFirst(Selector.from(WXUserEntity.class).where("userName", "=", "鹿晗"));
			if(defaultUser != null){
				user = new UserData();
				user.setLogo(defaultUser.getLogoImage());
				user.setName(defaultUser.getUserName());
				user.setId(defaultUser.getS9id());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return user;
	}
}
