/*
 * Works like AssetsInit but is bound to DBConfig2, so it places the asset named by
 * DBConfig2.DB_NAME under that config's versioned directory. createDataBase copies only when the
 * file cannot be opened read-only, and createDataBaseOverride always recopies. Callers must run
 * one of them before opening the helper, because onCreate adds no tables. DBBase.configXutils2
 * builds its handle from the same DBConfig2 directory and name.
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

public class AssetsInit2 extends SQLiteOpenHelper {

	private static final int DB_VERSION = DBConfig2.DB_VERSION;
	@SuppressLint("SdCardPath")
	private static final String DB_PATH = DBConfig2.getDB_PATH();
	private static String DB_NAME = DBConfig2.DB_NAME;
	private static String ASSETS_NAME = DBConfig2.DB_NAME;

	private static final int ASSETS_SUFFIX_BEGIN = 101;
	private static final int ASSETS_SUFFIX_END = 103;
	private final Context mContext;

	private SQLiteDatabase mDataBase = null;

	public AssetsInit2(Context context, String name, CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	public AssetsInit2(Context context, String name, int version) {
		this(context, name, (CursorFactory) null, version);
	}

	public AssetsInit2(Context context, String name) {
		this(context, name, DB_VERSION);
	}

	public AssetsInit2(Context context) {
		// Default path is directory plus file name; for example, version 2 gives a directory
		// ending in "2/" followed by DB_NAME.
		this(context, DB_PATH + DB_NAME);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public synchronized void close() {
		// mDataBase is closed before the helper's own close releases the database the helper
		// opened.
		if (mDataBase != null)
			mDataBase.close();

		super.close();
	}

	public void createDataBase() throws IOException {
		// True means the file already opens as SQLite, and then nothing is copied, even if the
		// asset has changed within the same version.
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// 得到文件目录
			File dir = new File(DB_PATH);
			if (!dir.exists()) {
				// 不存在，则创建
				dir.mkdirs();
			}
			// 得到数据库文件路径
			File file = new File(DB_PATH + DB_NAME);
			// 查看该文件是否存在，若存在，则删除后重建
			if (file.exists()) {
				file.delete();
			}
			// 创建数据库
			SQLiteDatabase.openOrCreateDatabase(file, null).close();
			// 调用复制库方法，将assets中的数据库文件复制进来
			copyDataBase();
		}
	}

	/**
	 * Always deletes and recopies, which resets this database to the contents of the asset.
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
			checkDB = SQLiteDatabase.openDatabase(mPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {

		}

		if (checkDB != null) {
			checkDB.close();
		}

		// close leaves the variable non-null, so a successful open still reports true after the
		// handle is closed.
		return checkDB == null ? false : true;
	}

	private void copyDataBase() throws IOException {

		String outFileName = DB_PATH + DB_NAME;
		// 从assets目录中复制数据库文件
		try (InputStream istream = mContext.getAssets().open(ASSETS_NAME);
				OutputStream ostream = new FileOutputStream(outFileName)) {

			byte[] buffer = new byte[1024];
			int length;
			while ((length = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, length);
			}

			ostream.flush();
		}

	}

	private void copyBigDataBase() throws IOException {

		String outFileName = DB_PATH + DB_NAME;
		// FileOutputStream truncates the target, and the parts are appended in suffix order 101,
		// 102, 103, so the result is their plain concatenation.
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
