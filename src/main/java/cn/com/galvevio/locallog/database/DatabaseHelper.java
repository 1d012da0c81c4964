/*
 * Process-wide SQLiteOpenHelper that owns the logging database and builds or rebuilds its tables
 * by schema version. getInstance creates the single helper on its first call, using the
 * application context, and every later call returns that helper whatever name is passed. The Table
 * classes reach the database through StatManager.getLogCore().getWritableDb().
 */
package cn.com.galvevio.locallog.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLite 数据库 helper，负责创建表和更新
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	// 单例
	private static DatabaseHelper instance = null;
	// 版本号
	private static int VERSION = 5;

	private SQLiteDatabase database = null;

	private DatabaseHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	public static DatabaseHelper getInstance(Context context,
			String dbName) {
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				// 使用ApplicationContext，让DatabaseHelper和整个app同生命周期
				if (instance == null) {
					if (context != null) {
						context = context.getApplicationContext();
					}
					instance = new DatabaseHelper(context, dbName);
				}
			}
		}
		return instance;
	}

	/**
	 * Reads through the static instance rather than this helper, and caches the result in
	 * database.
	 */
	final public SQLiteDatabase getWritableDb() {
		database = instance.getWritableDatabase();
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			Table.createTables(db);
		} catch (Exception e) {

		}
	}

	/**
	 * A downgrade drops all five tables and recreates them, so stored logs are lost.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(DatabaseHelper.class.getSimpleName(), "DatabaseHelper onDowngrade "
				+ oldVersion + "/" + newVersion);
		try {
			dropAllTables(db);
			db.execSQL("DROP TABLE IF EXISTS crash");
			onCreate(db);
		} catch (Exception e) {

		}
	}

	private static void dropAllTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS events");
		db.execSQL("DROP TABLE IF EXISTS activities");
		db.execSQL("DROP TABLE IF EXISTS terminate");
		db.execSQL("DROP TABLE IF EXISTS launch");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(DatabaseHelper.class.getSimpleName(), "DatabaseHelper onUpgrader "
				+ oldVersion + "/" + newVersion);

		// Example: from version 3 both branches run, so all tables are rebuilt and then crash is
		// dropped and created again empty. From version 4 only crash is recreated.
		if (oldVersion < 4) {
			// 如果小于4，清除之前的表
			try {
				dropAllTables(db);
				onCreate(db);
			} catch (Exception e) {

			}
		}

		// 版本更新5,新增crash表，存储crash信息
		if(oldVersion < 5){
			try{
					db.execSQL("DROP TABLE IF EXISTS crash");
					Table table = Table.findByName("crash");
					db.execSQL(table.getCreateSql());
			}catch(Exception e){

			}
		}
	}

}
