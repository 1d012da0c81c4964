/*
 * Turns one column, operator and value into an SQL fragment with a placeholder plus its argument
 * array, which callers read through toString() and getArgs().
 */
package cn.com.galvevio.core.xutils.db.sqlite;

/**
 * One condition "column op value" of a query, the value bound as a parameter.
 */
public final class WhereBuilder {

	private final String clause;
	private final String[] args;

	private WhereBuilder(String clause, String[] args) {
		this.clause = clause;
		this.args = args;
	}

	/** For example b("id", "=", 3). A null value with "=" or "!=" gives IS NULL or IS NOT NULL. */
	public static WhereBuilder b(String column, String op, Object value) {
		if (value == null) {
			// The null case binds no argument, so getArgs() returns an empty array.
			return new WhereBuilder(column + ("=".equals(op) ? " IS NULL" : " IS NOT NULL"), new String[0]);
		}
		// booleans are stored as 1 and 0
		String arg = value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : value.toString();
		// For example b("age", ">", 18) gives "age > ?" with args {"18"}.
		return new WhereBuilder(column + " " + op + " ?", new String[] { arg });
	}

	public String[] getArgs() {
		return args;
	}

	/** The SQL condition, with "?" for the value. */
	@Override
	public String toString() {
		return clause;
	}
}
