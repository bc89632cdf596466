/*
 * Location settings for the third database, used by AssetsInit3 and DBBase.configXutils3. Each
 * call checks external storage state and picks either the private data folder or the external
 * storage root, then the exam-level folder. getDB_PATH adds a folder named after DB_VERSION.
 * Because the check runs on every call, two calls made before and after a mount change can return
 * different paths.
 */
package com.belrivel.jianyan2c.db;

import android.os.Environment;

import com.belrivel.jianyan2c.app.AppConfig;

public class DBConfig3 {

	/** 数据库名称 */
	public static String DB_NAME = AppConfig.db_local_3;
	/** 数据库版本号 */
	public static final int DB_VERSION = AppConfig.db_local_version_3;

	/**
	 * 获得数据库所在目录
	 * 
	 * @return
	 */
	public static final String getDB_DIR() {
		String sdCardStatus = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(sdCardStatus)) {
			// 存储卡未挂载，使用本地私有目录
			return "/data/data/" + AppConfig.packname + "/databases/" + AppConfig.exam_level
					+ "/";
		} else {
			// 使用存储卡公开目录
			return Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/medzhiku/databases/" + AppConfig.exam_level + "/";
		}
	}

	/**
	 * 获得当前版本数据库的存放路径
	 * 
	 * @return
	 */
	public static final String getDB_PATH() {
		// The two branches differ only in their root, so the version folder, for example "3/" for
		// version 3, is appended in both.
		String sdCardStatus = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(sdCardStatus)) {
			// 存储卡未挂载，使用本地私有目录
			return "/data/data/" + AppConfig.packname + "/databases/" + AppConfig.exam_level
					+ "/" + DB_VERSION + "/";
		} else {
			// 使用存储卡公开目录
			return Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/medzhiku/databases/" + AppConfig.exam_level + "/" + DB_VERSION + "/";
		}
	}
}
