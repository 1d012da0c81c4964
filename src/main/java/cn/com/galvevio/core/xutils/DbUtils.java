/*
 * Maps plain objects to SQLite tables by reflection: save builds the table from the class's fields
 * and inserts one row, the find methods read rows back into new instances, and update and delete
 * work by primary key or by a WhereBuilder. Every public method is synchronized on the one shared
 * instance and rethrows failures as DbException. Field lists are rebuilt by reflection on every
 * call.
 */
package cn.com.galvevio.core.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.galvevio.core.xutils.db.a.Id;
import cn.com.galvevio.core.xutils.db.sqlite.Selector;
import cn.com.galvevio.core.xutils.db.sqlite.WhereBuilder;
import cn.com.galvevio.core.xutils.exception.DbException;

/**
 * Entity database. Each entity class has a table named after the class, with a column per field
 * (superclass fields included, static and transient ones left out) named after the field. The
 * primary key is the field annotated {@link Id}, else the field "id"; an int or long key left at 0
 * is assigned by the database on save. Reads of a table that does not exist yet give null.
 * One instance per application, shared by all threads.
 */
public class DbUtils {

	private static final String DB_NAME = "xUtils.db";

	private static DbUtils instance;

	private final SQLiteOpenHelper helper;

	/**
	 * Version 1 with empty onCreate and onUpgrade, so the helper itself never creates or changes a
	 * table.
	 */
	private DbUtils(Context context) {
		// tables are created per entity class on their first save
		this.helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized DbUtils create(Context context) {
		if (instance == null) {
			// Keeps the application context, so the instance holds no activity; later calls return
			// this instance and ignore their context.
			instance = new DbUtils(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized boolean tableIsExist(Class<?> entityType) throws DbException {
		try {
			Cursor c = helper.getReadableDatabase().rawQuery(
					"SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[] { table(entityType) });
			try {
				// A count above zero means the table exists; the table name is passed as a bound
				// argument.
				return c.moveToFirst() && c.getInt(0) > 0;
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Inserts the entity, creating its table when missing. */
	public synchronized void save(Object entity) throws DbException {
		try {
			Class<?> type = entity.getClass();
			List<Field> fields = columns(type);
			Field pk = primaryKey(type);
			// An entity with neither an @Id field nor an "id" field has a null pk, so this throws
			// and ends in DbException.
			boolean auto = isAutoKey(pk);
			// Runs on every save; IF NOT EXISTS makes it do nothing once the table exists, so the
			// columns stay as the class was at its first save.
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
			for (Field f : fields) {
				// Example: a class Note in package app.data with a long id and a String text gives
				// "CREATE TABLE IF NOT EXISTS app_data_Note (id INTEGER PRIMARY KEY AUTOINCREMENT,
				// text TEXT)".
				sql.append(f.getName()).append(' ').append(sqlType(f.getType()));
				if (f.equals(pk)) {
					sql.append(auto ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
				sql.append(", ");
			}
			// Drops the ", " left after the last column.
			sql.setLength(sql.length() - 2);
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(sql.append(')').toString());

			ContentValues values = values(entity, fields);
			Object key = pk.get(entity);
			// The key counts as unset only when it is null or 0; an int or long key of 5 is
			// inserted as given.
			auto = auto && (key == null || ((Number) key).longValue() == 0);
			if (auto) {
				// Leaving the key out lets SQLite choose the next row id.
				values.remove(pk.getName());
			}
			// Throws on a constraint failure, such as a duplicate explicit key, instead of
			// returning -1.
			long rowId = db.insertOrThrow(table(type), null, values);
			if (auto) {
				// Example: row id 7 sets an int key to (int) 7 or a long key to 7L; the Object
				// casts stop the conditional from widening both branches to long, which an int
				// field would reject.
				pk.set(entity, pk.getType() == long.class || pk.getType() == Long.class ? (Object) rowId : (Object) (int) rowId);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		// Null when the class has never been saved; an empty list when its table exists but has no
		// rows.
		return query(entityType, null, null);
	}

	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		return query(selector.getEntityType(), selector.getWhereBuilder(), null);
	}

	public synchronized <T> T findFirst(Selector selector) throws DbException {
		// Passes "1" as LIMIT, so at most one row is read.
		List<T> list = query(selector.getEntityType(), selector.getWhereBuilder(), "1");
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	public synchronized <T> T findById(Class<T> entityType, Object id) throws DbException {
		// Matches on the primary key column; the result is null when there is no such row or no
		// table.
		List<T> list = query(entityType, WhereBuilder.b(primaryKey(entityType).getName(), "=", id), "1");
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/** Writes every column of the entity to its row, found by primary key. */
	public synchronized void update(Object entity) throws DbException {
		try {
			Field pk = primaryKey(entity.getClass());
			List<Field> fields = columns(entity.getClass());
			// The key is left out of the SET list and is used only to find the row.
			fields.remove(pk);
			update(entity, fields, WhereBuilder.b(pk.getName(), "=", pk.get(entity)));
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** Writes the named columns of the entity to the rows that match. */
	public synchronized void update(Object entity, WhereBuilder where, String... columnNames) throws DbException {
		List<String> names = Arrays.asList(columnNames);
		List<Field> fields = new ArrayList<Field>();
		for (Field f : columns(entity.getClass())) {
			// Names that match no field are ignored.
			if (names.contains(f.getName())) {
				fields.add(f);
			}
		}
		update(entity, fields, where);
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		try {
			// A null where clause deletes every row but keeps the table; a class with no table yet
			// ends in DbException.
			helper.getWritableDatabase().delete(table(entityType), null, null);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void deleteById(Class<?> entityType, Object id) throws DbException {
		try {
			WhereBuilder where = WhereBuilder.b(primaryKey(entityType).getName(), "=", id);
			helper.getWritableDatabase().delete(table(entityType), where.toString(), where.getArgs());
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private void update(Object entity, List<Field> fields, WhereBuilder where) throws DbException {
		try {
			helper.getWritableDatabase().update(table(entity.getClass()), values(entity, fields),
					where.toString(), where.getArgs());
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** The matching rows as entities (at most limit of them), or null if the table is missing. */
	@SuppressWarnings("unchecked")
	private <T> List<T> query(Class<?> type, WhereBuilder where, String limit) throws DbException {
		// Checked first, so reading a class that has never been saved gives null rather than an
		// SQL error.
		if (!tableIsExist(type)) {
			return null;
		}
		try {
			Cursor c = helper.getReadableDatabase().query(table(type), null,
					where == null ? null : where.toString(), where == null ? null : where.getArgs(),
					null, null, null, limit);
			try {
				List<Field> fields = columns(type);
				// The entity needs a no-argument constructor; it may be private, since
				// setAccessible opens it.
				Constructor<?> ctor = type.getDeclaredConstructor();
				ctor.setAccessible(true);
				List<T> list = new ArrayList<T>();
				while (c.moveToNext()) {
					Object entity = ctor.newInstance();
					for (Field f : fields) {
						// Column values are matched to fields by name.
						read(c, entity, f);
					}
					list.add((T) entity);
				}
				return list;
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static void read(Cursor c, Object entity, Field f) throws IllegalAccessException {
		int i = c.getColumnIndex(f.getName());
		// A missing column or an SQL NULL leaves the field as the constructor set it.
		if (i < 0 || c.isNull(i)) {
			return;
		}
		// Only the types below are set; a field of any other type keeps its constructor value.
		Class<?> t = f.getType();
		if (t == int.class || t == Integer.class) {
			f.set(entity, c.getInt(i));
		} else if (t == long.class || t == Long.class) {
			f.set(entity, c.getLong(i));
		} else if (t == boolean.class || t == Boolean.class) {
			// Booleans are stored as 0 or 1, so any nonzero value reads as true.
			f.set(entity, c.getInt(i) != 0);
		} else if (t == float.class || t == Float.class) {
			f.set(entity, c.getFloat(i));
		} else if (t == double.class || t == Double.class) {
			f.set(entity, c.getDouble(i));
		} else if (t == String.class) {
			f.set(entity, c.getString(i));
		}
	}

	private static ContentValues values(Object entity, List<Field> fields) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field f : fields) {
			Object v = f.get(entity);
			String col = f.getName();
			if (v == null) {
				values.putNull(col);
			} else if (v instanceof Boolean) {
				values.put(col, (Boolean) v);
			} else if (v instanceof Float || v instanceof Double) {
				// Floats are widened to double, so 0.1f is stored as 0.10000000149011612.
				values.put(col, ((Number) v).doubleValue());
			} else if (v instanceof Number) {
				// Other numbers, such as int, long, short or byte, are stored as long.
				values.put(col, ((Number) v).longValue());
			} else {
				// Any other value, including a String, is stored as its toString text.
				values.put(col, v.toString());
			}
		}
		return values;
	}

	private static String sqlType(Class<?> t) {
		// SQLite column affinities: whole numbers and booleans get INTEGER, decimals get REAL, and
		// everything else gets TEXT.
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	private static String table(Class<?> type) {
		// Example: app.data.Note becomes app_data_Note; a nested class keeps its $, so
		// app.data.Outer$Inner becomes app_data_Outer$Inner.
		return type.getName().replace('.', '_');
	}

	/** The stored fields of the class and its superclasses. */
	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		// Walks from the class up to, but not including, Object, so the class's own fields come
		// before inherited ones.
		for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// Skips synthetic fields, such as an inner class's reference to its outer
				// instance.
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
					// Made accessible so that private fields can be read and written.
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	private static Field primaryKey(Class<?> type) {
		Field id = null;
		for (Field f : columns(type)) {
			// An @Id field anywhere in the list wins over an "id" field met earlier; when no field
			// qualifies the result is null.
			if (f.isAnnotationPresent(Id.class)) {
				return f;
			}
			if (id == null && f.getName().equals("id")) {
				id = f;
			}
		}
		return id;
	}

	private static boolean isAutoKey(Field pk) {
		Class<?> t = pk.getType();
		// Only int and long keys, boxed or not, are assigned by the database; a key of any other
		// type must be set before save.
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}
}
