package cn.com.galvevio.core.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.galvevio.core.xutils.db.sqlite.Selector;
import cn.com.galvevio.core.xutils.db.sqlite.WhereBuilder;
import cn.com.prirotia.sq.Wait;
import cn.com.prirotia.sq.entity.RedLuckyGroupEntity;
import cn.com.prirotia.sq.entity.WXUserEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The entity database as the app uses it: users keyed by s9id, red-packet rows by their auto id. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

	private DbUtils db;

	@Before
	public void waitForImport() {
		// the app's first start fills the user table on another thread
		Wait.forDefaultUsers();
		db = DbUtils.create(RuntimeEnvironment.getApplication());
	}

	@Test
	public void usersAreKeyedByS9idFoundUpdatedAndDeleted() throws Exception {
		WXUserEntity user = db.findById(WXUserEntity.class, "default001");
		String otherName = db.findById(WXUserEntity.class, "default002").getUserName();
		user.setUserName("改名");
		db.update(user);
		assertEquals("改名", db.<WXUserEntity> findFirst(Selector.from(WXUserEntity.class).where("s9id", "=", "default001")).getUserName());
		assertEquals(otherName, db.findById(WXUserEntity.class, "default002").getUserName());

		// the group screen's "everyone but the sender"
		List<WXUserEntity> others = db.findAll(Selector.from(WXUserEntity.class).where("s9id", "!=", "default000"));
		assertEquals(10, others.size());
		for (WXUserEntity u : others) {
			assertFalse("default000".equals(u.getS9id()));
		}

		db.deleteById(WXUserEntity.class, "default001");
		assertNull(db.findById(WXUserEntity.class, "default001"));
		assertEquals(10, db.findAll(WXUserEntity.class).size());
	}

	@Test
	public void groupRowsReadNullUntilSavedTakeAutoIdsAndUpdateOnlyNamedColumns() throws Exception {
		assertFalse(db.tableIsExist(RedLuckyGroupEntity.class));
		assertNull(db.findAll(RedLuckyGroupEntity.class));
		assertNull(db.findAll(Selector.from(RedLuckyGroupEntity.class)));
		assertNull(db.findFirst(Selector.from(RedLuckyGroupEntity.class)));
		assertNull(db.findById(RedLuckyGroupEntity.class, 1));

		RedLuckyGroupEntity first = group("a", "1.00");
		RedLuckyGroupEntity second = group("b", "2.00");
		db.save(first);
		db.save(second);
		assertTrue(db.tableIsExist(RedLuckyGroupEntity.class));
		assertTrue(first.getId() > 0 && second.getId() > first.getId());

		first.setAccount("3.50");
		first.setOptimal(true);
		first.setName("not stored");
		db.update(first, WhereBuilder.b("id", "=", first.getId()), "account", "optimal");
		List<RedLuckyGroupEntity> rows = db.findAll(Selector.from(RedLuckyGroupEntity.class));
		assertEquals(2, rows.size());
		RedLuckyGroupEntity row = rows.get(0);
		assertEquals(first.getId(), row.getId());
		assertEquals("3.50", row.getAccount());
		assertTrue(row.isOptimal());
		assertEquals("a", row.getName());
		assertEquals("2.00", rows.get(1).getAccount());
		assertFalse(rows.get(1).isOptimal());

		db.deleteAll(RedLuckyGroupEntity.class);
		assertTrue(db.findAll(RedLuckyGroupEntity.class).isEmpty());
	}

	private static RedLuckyGroupEntity group(String name, String account) {
		RedLuckyGroupEntity e = new RedLuckyGroupEntity();
		e.setName(name);
		e.setAccount(account);
		return e;
	}
}
