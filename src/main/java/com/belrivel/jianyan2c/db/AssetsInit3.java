/*
 * Third asset-seeding helper, bound to DBConfig3's name, version and versioned directory. On a
 * first run createDataBase finds no readable file, creates the directory, replaces any leftover
 * file with an empty one and streams the asset over it; later runs return early.
 * createDataBaseOverride does the replacement every time it is called. onCreate and onUpgrade do
 * nothing, so the tables exist only after a copy has run.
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

public class AssetsInit3 extends SQLiteOpenHelper {

	private static final int DB_VERSION = DBConfig3.DB_VERSION;
	@SuppressLint("SdCardPath")
	private static final String DB_PATH = DBConfig3.getDB_PATH();
	private static String DB_NAME = DBConfig3.DB_NAME;
	private static String ASSETS_NAME = DBConfig3.DB_NAME;

	/**
	 * Inclusive bounds for copyBigDataBase's part files; the loop runs END minus BEGIN plus one
	 * times, here three.
	 */
	private static final int ASSETS_SUFFIX_BEGIN = 101;
	private static final int ASSETS_SUFFIX_END = 103;
	private final Context mContext;

	private SQLiteDatabase mDataBase = null;

	public AssetsInit3(Context context, String name, CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	public AssetsInit3(Context context, String name, int version) {
		this(context, name, (CursorFactory) null, version);
	}

	public AssetsInit3(Context context, String name) {
		this(context, name, DB_VERSION);
	}

	public AssetsInit3(Context context) {
		// Builds the helper on the absolute file path that the copy methods write.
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
		if (mDataBase != null)
			mDataBase.close();

		super.close();
	}

	/**
	 * 数据库不存在时生成数据库文件
	 * 
	 * @throws IOException
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		// Does no work when the file opens, so this method never overwrites an existing copy.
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
	 * 强制重新生成数据库文件
	 * 
	 * @throws IOException
	 */
	public void createDataBaseOverride() throws IOException {
		// No existence check: the directory is made if needed and the old file is replaced even
		// when it was valid.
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

	/**
	 * 检查是否存在数据库
	 */
	private static boolean checkDataBase() {
		// 定义数据库
		SQLiteDatabase checkDB = null;
		String mPath = DB_PATH + DB_NAME;
		try {
			// 以只读方式打开指定路径的数据库，不存在数据库将引起异常
			checkDB = SQLiteDatabase.openDatabase(mPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {

		}
		// 关闭已打开的数据库
		if (checkDB != null) {
			checkDB.close();
		}
		// false when the read-only open threw, true when it returned a handle, which has been
		// closed above.
		return checkDB == null ? false : true;
	}

	/**
	 * 产生数据库文件
	 * @throws IOException
	 */
	private void copyDataBase() throws IOException {

		// 得到数据库文件路径
		String outFileName = DB_PATH + DB_NAME;

		// 从assets目录中复制整个文件
		// The stream truncates the target, so the result holds exactly the asset's bytes.
		try (InputStream istream = mContext.getAssets().open(ASSETS_NAME);
				OutputStream ostream = new FileOutputStream(outFileName)) {

			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read returns -1; writing length rather than
			// buffer.length keeps a short final chunk from adding stray bytes.
			while ((length = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, length);
			}

			ostream.flush();
		}

	}

	/**
	 * 将多个分段文件合并为一个数据库文件
	 * @throws IOException
	 */
	private void copyBigDataBase() throws IOException {

		// 得到数据库文件路径
		String outFileName = DB_PATH + DB_NAME;
		// 创建输出文件流
		OutputStream ostream = new FileOutputStream(outFileName);
		InputStream textStream;

		// 遍历多个小文件，逐一写入数据库文件中
		for (int i = ASSETS_SUFFIX_BEGIN; i <= ASSETS_SUFFIX_END; i++) {
			// Opens ASSETS_NAME + ".101", then ".102", then ".103"; a missing part throws
			// IOException before the later parts are read.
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
