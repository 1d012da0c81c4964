/*
 * Generates random red-packet amounts and pairs them with randomly chosen stored users.
 * splitRandomAmounts cuts a total into two-decimal shares, drawing each from a cap computed from
 * what is left, and the last share takes the remainder. randomDistinctIndices draws distinct
 * indices by rejection. buildRedLuckyList combines both with the user list to make at most ten
 * entries.
 */
package cn.com.prirotia.sq.utils;

import android.content.Context;

import cn.com.galvevio.core.exception.CoreLog;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.model.RedLucky;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 随机红包计算器
 * 
 */
public final class RedLuckyCalculator {

	/**
	 * 按指定份数将指定红包金额随机分配为不同红包面额
	 * 
	 * @param total 总金额
	 * @param people 份数
	 */
	public static List<Float> splitRandomAmounts(float total, int people) {
		float rest = total;
		// 初始值
		int cur = 1;

		// 存储所有红包的列表
		List<Float> list = new ArrayList<Float>();
		if (people == 1) {
			list.add(rest);
		} else {
			// 生成开始
			while (cur < people) {
				// 这里来确定从剩余总额中最大取多少钱从而使剩下的钱够几个人摊的！
				float max = rest - (people + 1) * 0.01f;
				// r divides the cap: it is half the other shares, or the count still to draw once
				// two or fewer remain. With people 5, r is 2 at cur 1 to 3 and 1 at cur 4.
				int r = (people - 1) / 2;
				if (people - cur <= 2) {
					r = people - cur;
				}
				if (rest <= people * 0.01f * 2.0f) {
					max = rest - (people - cur) * 0.01f;
				}
				// 红包平均数
				float avg = max / r;
				float random_amount;
				int multiple;
				if (0.01f != avg && !(avg < 0.01f)) {
					// 保留两位小数（乘以100）
					multiple = 1;
					// Averages above 100000000 are divided by ten until they are not, and multiple
					// keeps the factor so lastAmount scales the draw back up.
					while (avg > 100000000) {
						avg = avg / 10;
						multiple *= 10;
					}
					int maxRed = (int) (avg * 100);
					int min = 1;
					// nextInt(maxRed) is already below maxRed, so the modulo leaves it unchanged
					// and the draw lies in 1..maxRed cents; maxRed must be positive.
					random_amount = new Random().nextInt(maxRed) % (maxRed - min + 1) + min;
				} else {
					random_amount = 1;
					multiple = 1;
				}

				float lastAmount = multiple * random_amount / 100f;
				// 为了保证非均分总红包能符合要求，重置剩余的金额
				float remain = rest - lastAmount;

				// Locale.US keeps a dot as the separator, so parseFloat reads the text whatever
				// the device locale; #.## gives at most two decimals.
				DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
				float f = Float.parseFloat(df.format(lastAmount));
				list.add(f);
				rest = Float.parseFloat(df.format(remain));
				CoreLog.log("RandomCalculateUtils", "第" + cur + "个人拿到" + f
						+ "剩余" + rest);
				cur++;

				// 最后一个人拿剩余金额全部
				if (cur == people) {
					CoreLog.log("RandomCalculateUtils",
							"最后一个人拿到" + rest);
					list.add(rest);
				}
			}
		}

		return list;
	}

	/**
	 * 随机生成长度指定个数，不重复数字数组的方法
	 * 
	 * @param endNum 随机数上限（不含）
	 * @param arrayLong 数组长度
	 */
	public static int[] randomDistinctIndices(int endNum, int arrayLong) {
		int min = 0, max = endNum;
		// 如果总数小于需要个数，或者个数小于0，返回为空
		if (arrayLong > (max - min) || max < min) {
			return null;
		}
		// 用一个赋值i来控制数组个数
		int i = 0;
		int[] result = new int[arrayLong];
		// 只要i未达到指定个数，就继续循环，生成随机数
		while (i < arrayLong) {
			// 生成一个随机数
			int num = (int) (Math.random() * (max - min)) + min;
			boolean flag = true;
			// 判断数组中是否已存在该数，存在则flag为false
			for (int j = 0; j < i; j++) {
				if (num == result[j]) {
					flag = false;
					break;
				}
			}
			// 如果flag==true,将num添加进数组中
			if (flag) {
				result[i] = num;
				// i自加1
				i++;
			}
		}
		return result;
	}

	public static List<RedLucky> buildRedLuckyList(Context context,float totalAmount, int groupCount){
		List<RedLucky> redLuckyList = new ArrayList<RedLucky>();

		List<Float> amountList = splitRandomAmounts(totalAmount, groupCount);
		List<UserData> users = CommonUtils.getUserDataList(context);
		if (!users.isEmpty()) {
			int total = users.size();
			int[] indexes = null;
			// At most 20 candidate indices are drawn, and with 20 or fewer users one is left out,
			// so 5 users give 4 indices.
			if (total > 20) {
				indexes = randomDistinctIndices(total, 20);
			} else {
				indexes = randomDistinctIndices(total, total -1);
			}
			if (indexes != null) {
				int count = Math.min(groupCount, indexes.length);
				if (count > 10) {
					count = 10;
				}
				for (int i = 0; i < count; i++) {
					RedLucky redLucky = new RedLucky();
					redLucky.setAccount(CommonUtils.formatMoney(amountList.get(i)));
					redLucky.setId(i);
					redLucky.setTime(CommonUtils.getCurrentDate());
					redLucky.setPin(false);
					redLucky.setNum("6");

					// The probe carries only an id, so indexOf finds a user only where
					// UserData.equals matches it. Unmatched indices are skipped, so the list can
					// be shorter than count.
					UserData probe = new UserData();
					probe.set_id(indexes[i]);

					int index = users.indexOf(probe);
					if (index != -1) {
						redLucky.setUserData(users.get(index));
						redLuckyList.add(redLucky);
					}
				}
			}
		}
		return redLuckyList;
	}

}
