/*
 * Base for the log tables: each subclass names its table and lists its columns. The static helpers
 * create all tables, insert rows and delete rows by session id through the database returned by
 * StatManager.getLogCore(). TABLES holds one instance of each of the five tables and is the list
 * that createTables and findByName search.
 */
package cn.com.galvevio.locallog.database;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import cn.com.galvevio.locallog.manager.StatManager;

/**
 * 表的基类，负责建表语句
 */
public abstract class Table {
	/**
	 * 表名
	 */
	public abstract String getTableName();

	/**
	 * 字段，使用采用用逗号分割开的字段名+空格+类型组成在 Field1 TEXT类似的语法
	 */
	public abstract String getColumnsDefinition();

	private static final Table[] TABLES = { new LaunchTable(),
			new TerminateTable(), new ActivitiesTable(), new EventsTable(),new CrashTable()};

	/**
	 * 创建所有负责日志上报的表
	 */
	static protected void createTables(SQLiteDatabase db) {
		for( Table table : TABLES ) {
			String creatSQL = table.getCreateSql();
			db.execSQL(creatSQL);
			Log.i(table.getTableName(), creatSQL);
		}
	}

	public final String getCreateSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(getTableName());
		sb.append('(');
		if (TextUtils.isEmpty(getColumnsDefinition())) {
			throw new RuntimeException(getTableName()
					+ " table must have one field");
		}
		sb.append(getColumnsDefinition());
		// 去掉最后一个字段后的 ", "
		sb.delete(sb.length() - 2, sb.length()).append(')');
		return sb.toString(); 
	}
	
	/**
	 * 插入一行数据
	 */
	static protected long insertRow(ContentValues cv, String tableName){
		SQLiteDatabase db = StatManager.getLogCore().getWritableDb();
		return db.insert(tableName, null, cv);
	}
	
	static protected long deleteRows(String tableName, String prefix, ArrayList<String> sids){
		long lines = -1;
		// Null or empty sids delete nothing and return -1. Otherwise each id is quoted by
		// sqlEscapeString, so a and b give "session_id in ('a','b')", and the count of deleted
		// rows is returned.
		if (sids != null && sids.size() > 0) {
			StringBuffer w = new StringBuffer(prefix);
			w.append("(");
			for (String sid : sids) {
				w.append(DatabaseUtils.sqlEscapeString(String.valueOf(sid))).append(",");
			}
			w.replace(w.length() - 1, w.length(), ")");
			String sWhere = w.toString();
			SQLiteDatabase db = StatManager.getLogCore().getWritableDb();
			lines = db.delete(tableName, sWhere, null);
		}
		return lines;
	}
	
	/**
	 * 根据表名找到Table对象
	 */
	public static Table findByName(String tableName){
		Table t = null;
		if(TextUtils.isEmpty(tableName)==false){
			for( Table table : TABLES ) {
				if (tableName.equalsIgnoreCase(table.getTableName())){
					t = table;
					break;
				}
			}
		}
		return t;
	}

}
