/*
 * Checks RedLuckyCalculator's two static entry points. splitRandomAmounts turns a float total and
 * a head count into a list of float amounts. buildRedLuckyList pairs such amounts with contacts as
 * RedLucky objects carrying an id, a text amount and a UserData. The split is random, so its rules
 * are checked over many repeated runs.
 */
package cn.com.prirotia.sq.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.model.RedLucky;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The random split of a total into packets, and the packets handed to contacts. */
@RunWith(RobolectricTestRunner.class)
public class RedLuckyCalculatorTest {

	@Test
	public void splitGivesEveryoneACentAndSumsToTheTotalInCents() {
		// The cases include 0.03 over three and 0.10 over ten, where every share must be exactly
		// one cent. They also include 50000.01, which has seven significant digits, near the limit
		// of float precision.
		float[] totals = { 10000f, 12.34f, 0.10f, 0.03f, 50000.01f, 7f };
		int[] people = { 10, 3, 10, 3, 20, 2 };
		// Each case runs three hundred times, since a single random split could pass by chance.
		for (int run = 0; run < 300; run++) {
			for (int c = 0; c < totals.length; c++) {
				List<Float> amounts = RedLuckyCalculator.splitRandomAmounts(totals[c], people[c]);
				assertEquals(people[c], amounts.size());
				BigDecimal sum = BigDecimal.ZERO;
				for (float amount : amounts) {
					// Float.toString gives the shortest decimal that reads back as the same float,
					// so 0.1f becomes 0.1 here. Passing the float to new BigDecimal directly would
					// give its long binary expansion instead.
					BigDecimal cents = new BigDecimal(Float.toString(amount));
					assertTrue(amount + " of " + totals[c], cents.scale() <= 2 && cents.compareTo(new BigDecimal("0.01")) >= 0);
					sum = sum.add(cents);
				}
				// Both sides are set to scale 2 so that 0.1 and 0.10 compare equal. setScale
				// without a rounding mode would throw on more than two decimals, but the
				// per-amount check above already rules that out.
				assertEquals(new BigDecimal(Float.toString(totals[c])).setScale(2), sum.setScale(2));
			}
		}
		// One person takes the whole total unchanged, and zero people give an empty list rather
		// than an error.
		assertEquals(1, RedLuckyCalculator.splitRandomAmounts(8.88f, 1).size());
		assertEquals(8.88f, RedLuckyCalculator.splitRandomAmounts(8.88f, 1).get(0), 0f);
		assertTrue(RedLuckyCalculator.splitRandomAmounts(8.88f, 0).isEmpty());
	}

	@Test
	public void packetsGoToDistinctContactsAtMostTenAndSplitTheTotal() {
		Wait.forDefaultUsers();
		List<RedLucky> three = RedLuckyCalculator.buildRedLuckyList(RuntimeEnvironment.getApplication(), 500f, 3);
		assertEquals(3, three.size());
		BigDecimal sum = BigDecimal.ZERO;
		Set<String> users = new HashSet<String>();
		for (int i = 0; i < 3; i++) {
			// Ids must run 0, 1, 2 in list order, and each amount must be text of digits with
			// exactly two decimals.
			assertEquals(i, three.get(i).getId());
			assertTrue(three.get(i).getAccount().matches("\\d+\\.\\d\\d"));
			sum = sum.add(new BigDecimal(three.get(i).getAccount()));
			users.add(three.get(i).getUserData().getId());
		}
		assertEquals(new BigDecimal("500.00"), sum);
		assertEquals(3, users.size());
		// Fifteen requested packets give ten, so the list is capped at ten.
		assertEquals(10, RedLuckyCalculator.buildRedLuckyList(RuntimeEnvironment.getApplication(), 500f, 15).size());
	}

	/**
	 * Under the de locale a comma-formatted amount would make new BigDecimal throw, so passing
	 * here means the amounts keep a point.
	 */
	@Test
	@Config(qualifiers = "de")
	public void packetsKeepTheirPointOnACommaLocale() {
		Wait.forDefaultUsers();
		BigDecimal sum = BigDecimal.ZERO;
		for (RedLucky lucky : RedLuckyCalculator.buildRedLuckyList(RuntimeEnvironment.getApplication(), 500f, 3)) {
			sum = sum.add(new BigDecimal(lucky.getAccount()));
		}
		assertEquals(new BigDecimal("500.00"), sum);
	}
}
