/*
 * Contract each table class implements: its name, creation SQL and version, ALTER statements for
 * moving between versions, hooks run on the database around altering, and its SqliteHelper.
 */
package com.galsatra.framelib.db.table;

import android.database.sqlite.SQLiteDatabase;

import com.galsatra.framelib.db.helper.SqliteHelper;

public interface IBaseTable {

    //表名
    String tableName();

    //创建表
    String createTableSQL();

    //表版本
    int tableVersion();

    //表更新后老版本升级SQL
    String[] getAlterSQL(int oldTableVersion, int newTableVersion);

    //表更新后再刷新前
    void beforeTableAlter(int oldTableVersion, int newTableVersion, SQLiteDatabase db);

    void afterTableAlter(int oldTableVersion, int newTableVersion, SQLiteDatabase db);

    //返回数据库操作帮助类
    SqliteHelper getHelper();

}
