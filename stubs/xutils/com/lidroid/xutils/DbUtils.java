// This project's stand-in for xUtils' database part (com.lidroid.xutils): DAO access to one SQLite file.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens (or creates) dbDir + dbName; every call on an entity first creates its table when the file
 * lacks it. Values are always bound as parameters. Open databases are kept per path, so repeated
 * create() calls reuse one handle.
 */
public class DbUtils {

	private static final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static synchronized DbUtils create(DaoConfig daoConfig) {
		File file = new File(daoConfig.dbDir, daoConfig.dbName);
		String path = file.getAbsolutePath();
		SQLiteDatabase database = databases.get(path);
		if (database == null || !database.isOpen()) {
			file.getParentFile().mkdirs();
			database = SQLiteDatabase.openOrCreateDatabase(file, null);
			databases.put(path, database);
		}
		return new DbUtils(database);
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		@SuppressWarnings("unchecked")
		Class<T> entityType = (Class<T>) selector.getEntityType();
		List<T> result = new ArrayList<T>();
		try {
			createTableIfNotExist(entityType);
			Cursor cursor = query(selector.toString(), selector.getArgs());
			try {
				while (cursor.moveToNext()) {
					result.add(TableUtils.fromCursor(entityType, cursor));
				}
			} finally {
				cursor.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
		return result;
	}

	/** the first match, or null */
	public <T> T findFirst(Selector selector) throws DbException {
		List<T> list = findAll(selector.limit(1));
		return list.isEmpty() ? null : list.get(0);
	}

	/** the row with this id, or null */
	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		return findFirst(Selector.from(entityType).where("id", "=", idValue));
	}

	public long count(Selector selector) throws DbException {
		String sql = "SELECT COUNT(*) FROM " + TableUtils.getTableName(selector.getEntityType());
		List<Object> args = new ArrayList<Object>();
		WhereBuilder whereBuilder = selector.getWhereBuilder();
		if (whereBuilder != null) {
			sql += " WHERE " + whereBuilder.toString();
			args.addAll(whereBuilder.getArgs());
		}
		try {
			createTableIfNotExist(selector.getEntityType());
			Cursor cursor = query(sql, args);
			try {
				return cursor.moveToFirst() ? cursor.getLong(0) : 0;
			} finally {
				cursor.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** inserts the entity; its id goes in only when it is not 0 */
	public void save(Object entity) throws DbException {
		insert(entity);
	}

	/** inserts the entity and sets the new row's id on it */
	public void saveBindingId(Object entity) throws DbException {
		long id = insert(entity);
		TableUtils.setValue(TableUtils.getIdColumn(entity.getClass()), entity, (int) id);
	}

	/** inserts entities whose id is 0 (binding the new id), updates the others */
	public void saveOrUpdateAll(List<?> entities) throws DbException {
		for (Object entity : entities) {
			if (getId(entity) == 0) {
				saveBindingId(entity);
			} else {
				update(entity);
			}
		}
	}

	/** writes every column of the row with the entity's id */
	public void update(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			database.update(TableUtils.getTableName(entity.getClass()), toContentValues(entity, false),
					"id = ?", new String[] { String.valueOf(getId(entity)) });
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void delete(Object entity) throws DbException {
		deleteById(entity.getClass(), getId(entity));
	}

	public void deleteById(Class<?> entityType, Object idValue) throws DbException {
		delete(entityType, WhereBuilder.b("id", "=", idValue));
	}

	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		try {
			createTableIfNotExist(entityType);
			database.execSQL("DELETE FROM " + TableUtils.getTableName(entityType) + " WHERE " + whereBuilder.toString(),
					whereBuilder.getArgs().toArray());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** runs the given SQL as it is; the caller reads the cursor */
	public Cursor execQuery(String sql) throws DbException {
		try {
			return database.rawQuery(sql, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private long insert(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			return database.insertOrThrow(TableUtils.getTableName(entity.getClass()), null,
					toContentValues(entity, getId(entity) != 0));
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private void createTableIfNotExist(Class<?> entityType) {
		database.execSQL(TableUtils.getCreateTableSql(entityType));
	}

	private static int getId(Object entity) throws DbException {
		return (Integer) TableUtils.getValue(TableUtils.getIdColumn(entity.getClass()), entity);
	}

	private static ContentValues toContentValues(Object entity, boolean withId) throws DbException {
		ContentValues values = new ContentValues();
		for (Field field : TableUtils.getColumns(entity.getClass())) {
			if (field.getName().equals("id") && !withId) {
				continue;
			}
			Object value = TableUtils.getValue(field, entity);
			if (value instanceof Integer) {
				values.put(field.getName(), (Integer) value);
			} else {
				values.put(field.getName(), (String) value);
			}
		}
		return values;
	}

	/** rawQuery, but numbers are bound as integers (not as text) so they compare like numbers */
	private Cursor query(String sql, final List<Object> args) {
		return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
				for (int i = 0; i < args.size(); i++) {
					Object arg = args.get(i);
					if (arg == null) {
						query.bindNull(i + 1);
					} else if (arg instanceof Number) {
						query.bindLong(i + 1, ((Number) arg).longValue());
					} else {
						query.bindString(i + 1, arg.toString());
					}
				}
				return new SQLiteCursor(driver, editTable, query);
			}
		}, sql, null, null);
	}

	/** where the database file is: dbDir + dbName */
	public static class DaoConfig {
		private final Context context;
		private String dbDir;
		private String dbName;
		private int dbVersion;

		public DaoConfig(Context context) {
			this.context = context;
		}

		public void setDbDir(String dbDir) {
			this.dbDir = dbDir;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}
	}
}
