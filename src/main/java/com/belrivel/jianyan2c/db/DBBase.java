/*
 * Builds xUtils DbUtils handles for three database files, each from the matching DBConfig class's
 * directory, name and version, so the record classes address the files the AssetsInit helpers
 * fill. Each call builds a new DaoConfig and passes it to DbUtils.create.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class DBBase {

	private Context context;

	/**
	 * 配置xutils数据库
	 * 
	 * @return
	 */
	public static DbUtils configXutils(Context context) {

		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
		// getDB_PATH rechecks storage state on every call, so this directory matches AssetsInit's
		// only while the mount state has not changed since that class loaded.
		daoConfig.setDbDir(DBConfig.getDB_PATH());
		daoConfig.setDbName(DBConfig.DB_NAME);
		daoConfig.setDbVersion(DBConfig.DB_VERSION);
		DbUtils dbUtils = DbUtils.create(daoConfig);

		return dbUtils;
	}

	/**
	 * 配置xutils数据库
	 * 
	 * @return
	 */
	public static DbUtils configXutils2(Context context) {

		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
		daoConfig.setDbDir(DBConfig2.getDB_PATH());
		daoConfig.setDbName(DBConfig2.DB_NAME);
		daoConfig.setDbVersion(DBConfig2.DB_VERSION);
		DbUtils dbUtils = DbUtils.create(daoConfig);

		return dbUtils;
	}

	/**
	 * 配置xutils数据库
	 * 
	 * @return
	 */
	public static DbUtils configXutils3(Context context) {

		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
		daoConfig.setDbDir(DBConfig3.getDB_PATH());
		daoConfig.setDbName(DBConfig3.DB_NAME);
		daoConfig.setDbVersion(DBConfig3.DB_VERSION);
		DbUtils dbUtils = DbUtils.create(daoConfig);

		return dbUtils;
	}
}
