/*
 * Returns the years from 2014 through the current year as strings, built on the first call and
 * kept in a static array; if the current year were before 2014, the array would be empty.
 */
package cn.com.prirotia.sq;

import cn.com.prirotia.sq.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 年份选项
 */
public final class YearOptions {

	private static String[] cachedYears = null;

	public static String[] getYears() {
		if (cachedYears == null) {
			List<String> years = new ArrayList<String>();
			int now = CommonUtils.getCurrentYear();
			for (int i = 2014; i <= now; i++) {
				years.add(String.valueOf(i));
			}

			cachedYears = years.toArray(new String[0]);
		}

		return cachedYears;
	}
}
