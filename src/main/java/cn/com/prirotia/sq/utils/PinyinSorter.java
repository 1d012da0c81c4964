/*
 * Sorts contacts by the initial letter of their names through a shared singleton. getPinyinInitial
 * turns a name's first character into an upper-case key: a two-byte GBK character is matched
 * against fixed code ranges, and a one-byte character is kept if it can be part of a Java
 * identifier. sortByPinyin sorts only the names with a comparator over those keys. It then
 * rebuilds a new list of users in that order by matching each sorted name back to an unused user.
 */
package cn.com.prirotia.sq.utils;

import android.text.TextUtils;

import cn.com.prirotia.sq.data.UserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PinyinSorter {

	private static PinyinSorter instance;

	private PinyinSorter() {

	}

	public static PinyinSorter getInstance() {
		if (instance == null) {
			synchronized (PinyinSorter.class) {
				if (instance == null) {
					instance = new PinyinSorter();
				}
			}
		}
		return instance;
	}

	/**
	 * 排序
	 */
	public final List<UserData> sortByPinyin(List<UserData> list) {
		if (list == null || list.size() == 0) {
			return list;
		}
		// Only the name array goes through the comparator, so users are matched back to the sorted
		// names afterwards.
		String[] arr = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			arr[i] = list.get(i).getName();
		}
		// Arrays.sort on objects is stable, so names with the same key keep their input order; for
		// example, "Bob", "Amy", "Ben" get keys B, A, B and sort to Amy, Bob, Ben.
		Arrays.sort(arr, new PinyinComparator());
		List<UserData> newList = new ArrayList<UserData>();
		// Each sorted name adds a fresh copy of the first user with that name not taken yet, so
		// users sharing a name each appear once. Only logo, name and id are carried over, and a
		// user with a null name makes the equals call throw.
		boolean[] taken = new boolean[list.size()];
		// The inner loop scans the whole input for each sorted name, so the rebuild takes time
		// quadratic in the list size.
		for (int index = 0; index < list.size(); index++) {
			UserData data = new UserData();
			for (int i = 0; i < list.size(); i++) {
				UserData u = list.get(i);
				if (!taken[i] && arr[index].equals(u.getName())) {
					taken[i] = true;
					data.setLogo(u.getLogo());
					data.setName(u.getName());
					data.setId(u.getId());
					newList.add(data);
					break;
				}
			}
		}
		return newList;
	}

	/**
	 * Compares names by their initial keys only, so two names with the same key count as equal and
	 * the stable sort leaves them in place.
	 */
	final class PinyinComparator implements Comparator {

		public PinyinComparator() {
		}

		@Override
		public final int compare(Object o1, Object o2) {
			String str1 = getPinyinInitial((String) o1);
			String str2 = getPinyinInitial((String) o2);
			return str1.compareTo(str2);
		}
	}

	/**
	 * 获取名称首字母
	 */
	public static String getPinyinInitial(String name) {
		if (TextUtils.isEmpty(name)) {
			// A single space sorts before every upper-case letter, since 0x20 is below 'A' at
			// 0x41, so nameless users come first.
			return " ";
		}
		name = name.substring(0, 1);
		try {
			StringBuffer pybf = new StringBuffer();
			// In GBK a character takes one byte or two, and a first byte above 128 marks a
			// two-byte code.
			byte[] arr = name.getBytes("GBK");
			for (int i = 0; i < arr.length; i++) {
				if ((arr[i] & 0xff) > 128) {
					// The first byte becomes the high half and the next byte the low half; the ++i
					// uses up that second byte so the loop skips it. For example, bytes 0xB0 and
					// 0xA1 give 0xB0A1, which falls in the first range and yields 'A'.
					int tempint = ((arr[i] & 0xff) << 8) + (arr[++i] & 0xff);

					// No range yields I, U or V. A code outside every range gets a space, as a
					// single-byte character that is no letter does, so a name always maps alike.
					pybf.append(Character
							.toUpperCase(tempint >= 0xB0A1
									&& tempint <= 0xB0C4 ? 'A'
									: tempint >= 0xB0C5 && tempint <= 0xB2C0 ? 'B'
											: tempint >= 0xB2C1
													&& tempint <= 0xB4ED ? 'C'
													: tempint >= 0xB4EE
															&& tempint <= 0xB6E9 ? 'D'
															: tempint >= 0xB6EA
																	&& tempint <= 0xB7A1 ? 'E'
																	: tempint >= 0xB7A2
																			&& tempint <= 0xB8C0 ? 'F'
																			: tempint >= 0xB8C1
																					&& tempint <= 0xB9FD ? 'G'
																					: tempint >= 0xB9FE
																							&& tempint <= 0xBBF6 ? 'H'
																							: tempint >= 0xBBF7
																									&& tempint <= 0xBFA5 ? 'J'
																									: tempint >= 0xBFA6
																											&& tempint <= 0xC0AB ? 'K'
																											: tempint >= 0xC0AC
																													&& tempint <= 0xC2E7 ? 'L'
																													: tempint >= 0xC2E8
																															&& tempint <= 0xC4C2 ? 'M'
																															: tempint >= 0xC4C3
																																	&& tempint <= 0xC5B5 ? 'N'
																																	: tempint >= 0xC5B6
																																			&& tempint <= 0xC5BD ? 'O'
																																			: tempint >= 0xC5BE
																																					&& tempint <= 0xC6D9 ? 'P'
																																					: tempint >= 0xC6DA
																																							&& tempint <= 0xC8BA ? 'Q'
																																							: tempint >= 0xC8BB
																																									&& tempint <= 0xC8F5 ? 'R'
																																									: tempint >= 0xC8F6
																																											&& tempint <= 0xCBF9 ? 'S'
																																											: tempint >= 0xCBFA
																																													&& tempint <= 0xCDD9 ? 'T'
																																													: tempint >= 0xCDDA
																																															&& tempint <= 0xCEF3 ? 'W'
																																															: tempint >= 0xCEF4
																																																	&& tempint <= 0xD1B8 ? 'X'
																																																	: tempint >= 0xD1B9
																																																			&& tempint <= 0xD4D0 ? 'Y'
																																																			: tempint >= 0xD4D1
																																																					&& tempint <= 0xD7F9 ? 'Z'
																																																					: ' '));
				} else {
					// A byte of 128 or below is kept as a character: letters, digits, underscore
					// and $ pass, and anything else becomes a space, so 'a' gives 'A' and '-'
					// gives ' '.
					char c = (char) arr[i];
					if (!Character.isJavaIdentifierPart(c)) {
						c = ' ';
					}
					pybf.append(Character.toUpperCase(c));
				}

			}
			return pybf.toString();
		} catch (Exception e) {
			// Any exception, such as an unsupported encoding, is printed, and the method returns
			// null.
			System.out.println("取中文拼音有错" + e.getMessage());
		}
		return null;
	}
}
