/*
 * Copies a prebuilt SQLite file from the app's assets to the path built by DBConfig, and opens
 * that file as a SQLiteOpenHelper. createDataBase copies only when a read-only open of the target
 * fails, while createDataBaseOverride always recopies. One of them must run before the helper
 * opens the file, or the file will have no copied tables. DB_PATH includes the database version,
 * so a new version lands in a new directory and causes a fresh copy.
 */
package com.belrivel.jianyan2c.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库初始化
 */
public class AssetsInit extends SQLiteOpenHelper {

	private static final int DB_VERSION = DBConfig.DB_VERSION;
	@SuppressLint("SdCardPath")
	private static final String DB_PATH = DBConfig.getDB_PATH();
	private static String DB_NAME = DBConfig.DB_NAME;
	private static String ASSETS_NAME = DBConfig.DB_NAME;

	/**
	 * Part suffixes read by copyBigDataBase, inclusive at both ends: 101, 102 and 103 give three
	 * parts.
	 */
	private static final int ASSETS_SUFFIX_BEGIN = 101;
	private static final int ASSETS_SUFFIX_END = 103;
	private final Context mContext;

	private SQLiteDatabase mDataBase = null;

	public AssetsInit(Context context, String name, CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	public AssetsInit(Context context, String name, int version) {
		this(context, name, (CursorFactory) null, version);
	}

	public AssetsInit(Context context, String name) {
		this(context, name, DB_VERSION);
	}

	public AssetsInit(Context context) {
		// Passes the full file path as the helper's database name, so the helper opens the same
		// file the copy methods write.
		this(context, DB_PATH + DB_NAME);
	}

	/**
	 * Left empty: the tables come from the copied asset, and a version change runs no migration
	 * here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public synchronized void close() {
		if (mDataBase != null)
			mDataBase.close();
		super.close();
	}

	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// The directory must exist first, because FileOutputStream in copyDataBase cannot
			// create missing parent directories.
			File dir = new File(DB_PATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(DB_PATH + DB_NAME);
			if (file.exists()) {
				file.delete();
			}
			// This only creates the empty file and closes its handle; copyDataBase then overwrites
			// the bytes.
			SQLiteDatabase.openOrCreateDatabase(file, null).close();
			copyDataBase();
		}
	}

	/**
	 * Skips the existence check and replaces whatever file is at the path, so rows written since
	 * the last copy are lost.
	 */
	public void createDataBaseOverride() throws IOException {
		File dir = new File(DB_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(DB_PATH + DB_NAME);
		if (file.exists()) {
			file.delete();
		}
		SQLiteDatabase.openOrCreateDatabase(file, null).close();
		copyDataBase();
	}

	private static boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		String mPath = DB_PATH + DB_NAME;
		try {
			// A missing or unopenable file throws SQLiteException, which is swallowed, so checkDB
			// stays null and the method returns false.
			checkDB = SQLiteDatabase.openDatabase(mPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB == null ? false : true;
	}

	private void copyDataBase() throws IOException {
		String outFileName = DB_PATH + DB_NAME;
		// 从assets目录中复制数据库文件
		try (InputStream istream = mContext.getAssets().open(ASSETS_NAME);
				OutputStream ostream = new FileOutputStream(outFileName)) {
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop; each write covers only the
			// length bytes actually read, at most 1024.
			while ((length = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, length);
			}
			ostream.flush();
		}
	}

	private void copyBigDataBase() throws IOException {
		String outFileName = DB_PATH + DB_NAME;
		OutputStream ostream = new FileOutputStream(outFileName);
		InputStream textStream;

		for (int i = ASSETS_SUFFIX_BEGIN; i <= ASSETS_SUFFIX_END; i++) {
			textStream = mContext.getAssets().open(ASSETS_NAME + "." + i);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = textStream.read(buffer)) > 0) {
				ostream.write(buffer, 0, length);
			}
			ostream.flush();
			textStream.close();
		}
		ostream.close();
	}
}
