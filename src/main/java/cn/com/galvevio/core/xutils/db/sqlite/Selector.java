/*
 * Carries an entity class and at most one WhereBuilder condition for a query; callers build it
 * with from() and then where().
 */
package cn.com.galvevio.core.xutils.db.sqlite;

/**
 * A query on the table of one entity class, with an optional condition.
 */
public final class Selector {

	private final Class<?> entityType;
	private WhereBuilder where;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/**
	 * Each call replaces the previous condition, so only the last where() applies.
	 */
	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** Null when every row is selected. */
	public WhereBuilder getWhereBuilder() {
		return where;
	}
}
