/*
 * Tracks a schema version for each registered table in a separate bookkeeping table, independently
 * of the database version given to the constructor. checkTables runs from onCreate, from onUpgrade
 * and from every writable onOpen. It creates tables that have no stored version and runs a table's
 * alter hooks when its stored and declared versions differ, recording the declared version in both
 * cases; tables already at their declared version are skipped. Tables must be added before the
 * database is first opened, otherwise they are not checked on that open.
 */
package com.galsatra.framelib.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galsatra.framelib.db.table.IBaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 {@link IBaseTable} 建表和升级：每张表的版本记在 table_version 表里，打开数据库时
 * 新表执行 createTableSQL，版本变化的表依次执行 beforeTableAlter、getAlterSQL、afterTableAlter
 */
public class SqliteHelper extends SQLiteOpenHelper {

    private static final String VERSION_TABLE = "table_version";
    private final List<IBaseTable> tables = new ArrayList<>();

    public SqliteHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
    }

    /**
     * 在第一次 getReadableDatabase / getWritableDatabase 之前登记全部表
     */
    public void addTable(IBaseTable table) {
        tables.add(table);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        checkTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        checkTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            checkTables(db);
        }
    }

    /**
     * Running this several times in one open is harmless, because it only acts on a version
     * mismatch. For example, stored 1 and declared 3 calls the hooks once with (1, 3) and then
     * stores 3; stored 3 and declared 2 takes the same alter path.
     */
    private void checkTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + VERSION_TABLE + " (name TEXT PRIMARY KEY, version INTEGER)");
        for (IBaseTable table : tables) {
            int oldVersion = storedVersion(db, table.tableName());
            int newVersion = table.tableVersion();
            if (oldVersion < 0) {
                db.execSQL(table.createTableSQL());
            } else if (oldVersion != newVersion) {
                table.beforeTableAlter(oldVersion, newVersion, db);
                String[] alterSQL = table.getAlterSQL(oldVersion, newVersion);
                if (alterSQL != null) {
                    for (String sql : alterSQL) {
                        db.execSQL(sql);
                    }
                }
                table.afterTableAlter(oldVersion, newVersion, db);
            } else {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("name", table.tableName());
            values.put("version", newVersion);
            db.insertWithOnConflict(VERSION_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Returns -1 when there is no row, which checkTables treats as a table that was never created.
     */
    private int storedVersion(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT version FROM " + VERSION_TABLE + " WHERE name = ?", new String[]{tableName});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
