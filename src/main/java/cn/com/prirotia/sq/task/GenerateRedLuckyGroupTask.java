package cn.com.prirotia.sq.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.galvevio.core.util.StringUtil;
import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.galvevio.core.xutils.db.sqlite.Selector;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.RedLuckyGroupEntity;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.user.UserDataLoader;
import cn.com.prirotia.sq.utils.RedLuckyCalculator;
import cn.com.prirotia.sq.utils.SelfUserHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 生成红包接龙。
 */
public class GenerateRedLuckyGroupTask extends AsyncTask<String, Void, List<RedLuckyGroupEntity>> {
	private Context context;

	public GenerateRedLuckyGroupTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected List<RedLuckyGroupEntity> doInBackground(String[] params) {
		// Expects five strings in this order: total amount, packet count, group size, start time
		// as "yyyy-MM-dd HH:mm", and "1" to include the current user. If any of the first three
		// fails the StringUtil.isNumeric check, the task returns null.
		List<RedLuckyGroupEntity> redLuckyGroupList = null;
		String strTotalAccount = params[0];
		String strRedNum = params[1];
		String strGroupNum = params[2];
		String strDateTime = params[3];
		String strIsSelf = params[4];
		float totalAccount = 0.0f;
		int redNum;
		int groupNum;
		if (StringUtil.isNumeric(strTotalAccount) && StringUtil.isNumeric(strRedNum) && StringUtil.isNumeric(strGroupNum)) {
			totalAccount = Float.parseFloat(strTotalAccount);
			redNum = Integer.parseInt(strRedNum);
			groupNum = Integer.parseInt(strGroupNum);
			redLuckyGroupList = buildRedLuckyGroup(totalAccount, redNum,
					groupNum, strDateTime, "1".equals(strIsSelf));
		}
		return redLuckyGroupList;
	}

	/**
	 * 生成红包接龙
	 * 
	 * @param totalAccount
	 *            红包总金额
	 * @param redNum
	 *            红包数目
	 * @param groupNum
	 *            接龙人数
	 * @param dateTime
	 *            开始时间
	 * @param isSelf
	 *            是否包含自己
	 */
	private List<RedLuckyGroupEntity> buildRedLuckyGroup(float totalAccount,
			int redNum, int groupNum, String dateTime, boolean isSelf) {
		DbUtils db = DbUtils.create(context);
		List<Float> amounts = RedLuckyCalculator.splitRandomAmounts(
				totalAccount, redNum);
		float max = Collections.max(amounts);
		/*
		 * 如果最大的红包金额出现不止一个，则重新生成
		 */
		while (true) {
			List<Float> sortedAmounts = new ArrayList<Float>();
			sortedAmounts.addAll(amounts);
			Collections.sort(sortedAmounts);
			// After sorting, the entry before the last equals the maximum only when the top amount
			// is tied. For example, [1.5, 3.0, 3.0] is drawn again. A single packet cannot tie, and
			// packets that can only hold one cent each always do, so neither is redrawn.
			if (redNum > 1 && max == sortedAmounts.get(redNum - 2) && Math.round(totalAccount * 100) > redNum) {
				amounts = RedLuckyCalculator.splitRandomAmounts(
						totalAccount, redNum);
				max = Collections.max(amounts);
			} else {
				break;
			}
		}
		UserData selfUserData = SelfUserHelper.getSelfUser(context);
		List<WXUserEntity> userList = null;
		try {
			userList = db.findAll(Selector.from(
					WXUserEntity.class));
			if (userList != null) {
				userList.size();
			}

			new UserDataLoader();
			UserDataLoader.getDefaultUser(context);

		} catch (Exception e) {
		}
		// A failed query, or no user table yet, generates nothing.
		if (userList == null) {
			return null;
		}
		int userNum = userList.size();
		// Index of the current user in userList. It stays 0 when the user is not found, so index 0
		// then serves as the self slot.
		int selfIndex = 0;
		for (int i = 0; i < userNum; i++) {
			if (selfUserData.getId().equals(userList.get(i).getS9id())) {
				selfIndex = i;
				break;
			}
		}
		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		List<RedLuckyGroupEntity> redLuckyGroupList = new ArrayList<RedLuckyGroupEntity>();
		int i = 0;
		// At most 10 recipients, and never more than the packets or the stored users. For example,
		// groupNum 25 with 6 users gives 6.
		int limit = Math.min(groupNum > 10 ? 10 : groupNum, redNum);
		if (userList.size() > limit) {
			i = limit;
		} else {
			i = userList.size();

		}
		new UserDataLoader();
		UserDataLoader.getDefaultUser(context);

		int[] pickedIndices = new int[i];
		// When every stored user is picked, indices follow stored order instead of a random draw.
		if (i == userList.size()) {
			for (int j = 0; j < userList.size(); j++) {
				pickedIndices[j] = j;
			}
		} else {
			pickedIndices = RedLuckyCalculator.randomDistinctIndices(userList.size(),
					i);
		}
		// 不应包含自己时，如果包含自己，重新随机数字
		while (true) {
			// 判断随机到的领红包的人是否包含自己
			boolean isContainSelf = false;
			for (int j = 0; j < i; j++) {
				if(userList.get(pickedIndices[j]).getS9id().equals(selfUserData.getId())){
					isContainSelf = true;
					break;
				}
			}
			// With isSelf, one random slot (if any) is overwritten by the current user's index.
			// Without it, the draw repeats until the current user is absent; a draw of every stored
			// user takes one fewer, as it would always hold the current user.
			if(isSelf){
				if (!isContainSelf && i > 0) {
					// 随机替换其中一个位置为自己
					pickedIndices[(int) (Math.random() * i)] = selfIndex;
				}
				break;
			}else{
				if (!isContainSelf) {
					break;
				}else{
					if (i == userList.size()) {
						i--;
					}
					pickedIndices = RedLuckyCalculator.randomDistinctIndices(userList.size(),
							i);
				}
			}
		}

		int times[] = new int[redNum];
		for (int j = 0; j < redNum; j++) {
			// Random seconds 0 to 59, sorted ascending. Entries read them from the end, so the
			// first entry gets the latest second.
			times[j] = (int) (Math.random() * 60);
		}
		Arrays.sort(times);
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		for (int j = 0; j < i; j++) {
			RedLuckyGroupEntity entity = new RedLuckyGroupEntity();
			entity.setUserId(userList.get(pickedIndices[j]).getS9id());
			entity.setName(userList.get(pickedIndices[j]).getUserName());
			entity.setLogo(userList.get(pickedIndices[j]).getLogoImage());
			try {
				Date date = dateTimeFormat.parse(dateTime);
				// Only the seconds change, and hour and minute come from dateTime. A parse failure
				// leaves the entry's time unset.
				date.setSeconds(times[i - 1 - j]);
				entity.setTime(timeFormat.format(date));
			} catch (Exception e) {
			}
			String acc = df.format(amounts.get(j));
			// The "#.00" pattern drops the leading zero, so 0.5 formats as ".50" and becomes
			// "0.50".
			if (acc.startsWith(".")) {
				acc = "0" + acc;
			}
			entity.setAccount(acc);
			// The best-luck mark is set only when the packet count equals the group size.
			if (max == amounts.get(j) && redNum == groupNum) {
				entity.setOptimal(true);
			}
			redLuckyGroupList.add(entity);
		}
		// 将红包接龙保存到数据库
		int count = redLuckyGroupList.size();
		try {
			// An empty result leaves stored rows untouched. Storage failures are ignored, and the
			// list is still returned.
			if (count > 0) {
				if (db.tableIsExist(RedLuckyGroupEntity.class)) {
					db.deleteAll(RedLuckyGroupEntity.class);
				}
				for (int j = 0; j < count; j++) {
					db.save(redLuckyGroupList.get(j));
				}
			}
		} catch (Exception e) {
		}
		return redLuckyGroupList;
	}

}
