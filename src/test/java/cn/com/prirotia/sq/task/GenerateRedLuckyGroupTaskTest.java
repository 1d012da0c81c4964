/*
 * Runs GenerateRedLuckyGroupTask through a helper that passes five string arguments and blocks for
 * its list of RedLuckyGroupEntity rows. The arguments are a total, a packet count, a claimant
 * count, a start time as yyyy-MM-dd HH:mm and a 0 or 1 flag. Each test first waits on
 * Wait.forDefaultUsers, may reshape the stored WXUserEntity contacts or the saved self id, and
 * then checks the returned rows. The first test also checks what DbUtils holds afterwards.
 */
package cn.com.prirotia.sq.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.galvevio.core.xutils.DbUtils;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.data.UserData;
import cn.com.prirotia.sq.entity.RedLuckyGroupEntity;
import cn.com.prirotia.sq.entity.WXUserEntity;
import cn.com.prirotia.sq.utils.SelfUserHelper;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Generation rules: amounts add up, one best luck that is the largest, at most ten claimants, self in or out. */
@RunWith(RobolectricTestRunner.class)
public class GenerateRedLuckyGroupTaskTest {

	/**
	 * Blocks for at most ten seconds on the task's result, so a slower run fails the test with a
	 * TimeoutException instead of hanging.
	 */
	private static List<RedLuckyGroupEntity> generate(String... params) throws Exception {
		return new GenerateRedLuckyGroupTask(RuntimeEnvironment.getApplication()).execute(params).get(10, TimeUnit.SECONDS);
	}

	@Test
	public void tenClaimantsWithoutSelfShareTheTotalWithOneBestLuck() throws Exception {
		Wait.forDefaultUsers();
		Application app = RuntimeEnvironment.getApplication();
		// Ten packets, ten claimants and flag 0 should give one row per claimant, and never the id
		// default000, which appears only with flag 1 below.
		List<RedLuckyGroupEntity> rows = generate("66.6", "10", "10", "2016-02-08 12:00", "0");
		assertEquals(10, rows.size());
		BigDecimal sum = BigDecimal.ZERO;
		BigDecimal max = BigDecimal.ZERO;
		Set<String> users = new HashSet<>();
		// Times are fixed-width HH:mm:ss strings, so compareTo orders them as times. Starting at
		// the minute's last second, each row must be no later than the one before it, so rows come
		// newest first within 12:00.
		String last = "12:00:59";
		for (RedLuckyGroupEntity e : rows) {
			sum = sum.add(new BigDecimal(e.getAccount()));
			max = max.max(new BigDecimal(e.getAccount()));
			users.add(e.getUserId());
			assertNotEquals("default000", e.getUserId());
			assertTrue(e.getTime().startsWith("12:00:") && e.getTime().compareTo(last) <= 0);
			last = e.getTime();
		}
		// BigDecimal.equals also compares scale, so the amounts must carry at most two decimals,
		// with at least one carrying exactly two. Ten amounts such as 6.66 add up to 66.60, while
		// amounts all of scale 1 would sum to 66.6 and fail.
		assertEquals(new BigDecimal("66.60"), sum);
		// Ten distinct ids among ten rows means no contact claims twice.
		assertEquals(10, users.size());
		int best = 0;
		for (RedLuckyGroupEntity e : rows) {
			if (e.isOptimal()) {
				best++;
				// Only one row may be marked; if two amounts tie for the largest, the test accepts
				// either one carrying the mark.
				assertEquals(max, new BigDecimal(e.getAccount()));
			}
		}
		assertEquals(1, best);
		// The task also stores its result: exactly the ten rows it returned.
		assertEquals(10, DbUtils.create(app).findAll(RedLuckyGroupEntity.class).size());

		// A second generation replaces the stored rows; fewer claims than packets mark no best luck.
		rows = generate("20", "5", "3", "2016-02-08 09:30", "1");
		// Three claimants for five packets leave three rows, and the ten from the first run must
		// be gone. The first stored row must have the id of the first returned one.
		List<RedLuckyGroupEntity> stored = DbUtils.create(app).findAll(RedLuckyGroupEntity.class);
		assertEquals(3, stored.size());
		assertEquals(rows.get(0).getId(), stored.get(0).getId());
		// With flag 1 the id default000 is among the claimants.
		assertTrue(stored.stream().anyMatch(e -> "default000".equals(e.getUserId())));
		assertTrue(stored.stream().noneMatch(RedLuckyGroupEntity::isOptimal));
		// The times follow the new start minute, 09:30.
		assertTrue(stored.get(0).getTime().startsWith("09:30:"));
	}

	@Test
	public void moreClaimantsThanPacketsGiveOneClaimPerPacket() throws Exception {
		Wait.forDefaultUsers();
		// Three packets for eight claimants: the packet count caps the rows at three.
		assertEquals(3, generate("20", "3", "8", "2016-02-08 12:00", "0").size());
	}

	@Test
	public void selfLeftOutOfAGroupAsLargeAsTheContacts() throws Exception {
		Wait.forDefaultUsers();
		Application app = RuntimeEnvironment.getApplication();
		DbUtils db = DbUtils.create(app);
		for (WXUserEntity user : db.findAll(WXUserEntity.class)) {
			// Only default000 to default003 survive, four contacts in all. With default002 saved
			// as self and flag 0, three remain, so only three rows come back even though five
			// packets and five claimants were asked for.
			if (!user.getS9id().matches("default00[0-3]")) {
				db.deleteById(WXUserEntity.class, user.getS9id());
			}
		}
		UserData self = new UserData();
		self.setId("default002");
		SelfUserHelper.saveSelfId(app, self);
		List<RedLuckyGroupEntity> rows = generate("20", "5", "5", "2016-02-08 12:00", "0");
		assertEquals(3, rows.size());
		assertTrue(rows.stream().noneMatch(e -> "default002".equals(e.getUserId())));
	}

	@Test
	public void noContactsStoredGivesNoClaimants() throws Exception {
		Wait.forDefaultUsers();
		DbUtils.create(RuntimeEnvironment.getApplication()).deleteAll(WXUserEntity.class);
		// Even with flag 1, no stored contacts must give an empty list, not a list holding only
		// default000.
		assertTrue(generate("20", "5", "5", "2016-02-08 12:00", "1").isEmpty());
	}

	/**
	 * The de qualifier selects a locale whose decimal separator is a comma. new BigDecimal accepts
	 * only a point, so an amount formatted as 6,66 would throw here.
	 */
	@Test
	@Config(qualifiers = "de")
	public void amountsKeepTheirPointOnACommaLocale() throws Exception {
		Wait.forDefaultUsers();
		BigDecimal sum = BigDecimal.ZERO;
		for (RedLuckyGroupEntity e : generate("66.6", "10", "10", "2016-02-08 12:00", "0")) {
			sum = sum.add(new BigDecimal(e.getAccount()));
		}
		assertEquals(new BigDecimal("66.60"), sum);
	}

	@Test
	public void aTotalOfOneCentPerPacketIsSplitEvenly() throws Exception {
		Wait.forDefaultUsers();
		// Five cents over five packets leaves no room to vary: each packet must hold the one-cent
		// minimum, 0.01.
		List<RedLuckyGroupEntity> rows = generate("0.05", "5", "5", "2016-02-08 12:00", "1");
		assertEquals(5, rows.size());
		assertTrue(rows.stream().allMatch(e -> "0.01".equals(e.getAccount())));
	}
}
