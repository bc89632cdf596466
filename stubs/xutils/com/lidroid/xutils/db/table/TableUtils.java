// This project's stand-in for xUtils' database part (com.lidroid.xutils): maps entity classes to tables.
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The columns of an entity are its non-static int and String fields, those of its superclasses
 * (EntityBase's id) first; the table name comes from @Table.
 */
public class TableUtils {

	public static String getTableName(Class<?> entityType) {
		Table table = entityType.getAnnotation(Table.class);
		// Without @Table this stub falls back to the simple class name, while xUtils uses the full
		// class name with dots replaced by underscores.
		return table != null ? table.name() : entityType.getSimpleName();
	}

	public static List<Field> getColumns(Class<?> entityType) {
		List<Field> columns = new ArrayList<Field>();
		Class<?> superType = entityType.getSuperclass();
		if (superType != null && superType != Object.class) {
			columns.addAll(getColumns(superType));
		}
		for (Field field : entityType.getDeclaredFields()) {
			Class<?> type = field.getType();
			// Only int and String fields become columns in this stub, while xUtils also maps other
			// field types such as long, boolean and Date.
			if (!Modifier.isStatic(field.getModifiers()) && (type == int.class || type == String.class)) {
				field.setAccessible(true);
				columns.add(field);
			}
		}
		return columns;
	}

	public static Field getIdColumn(Class<?> entityType) {
		for (Field field : getColumns(entityType)) {
			if (field.getName().equals("id")) {
				return field;
			}
		}
		return null;
	}

	public static String getCreateTableSql(Class<?> entityType) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
				.append(getTableName(entityType)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : getColumns(entityType)) {
			if (!field.getName().equals("id")) {
				sql.append(", ").append(field.getName())
						.append(field.getType() == int.class ? " INTEGER" : " TEXT");
			}
		}
		return sql.append(")").toString();
	}

	public static Object getValue(Field field, Object entity) throws DbException {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	public static void setValue(Field field, Object entity, Object value) throws DbException {
		try {
			field.set(entity, value);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** a new entity filled from the cursor's current row, by the columns named like its fields */
	public static <T> T fromCursor(Class<T> entityType, Cursor cursor) throws DbException {
		T entity;
		try {
			entity = entityType.newInstance();
		} catch (InstantiationException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
		for (Field field : getColumns(entityType)) {
			int index = cursor.getColumnIndex(field.getName());
			if (index >= 0) {
				setValue(field, entity, field.getType() == int.class ? (Object) cursor.getInt(index) : cursor.getString(index));
			}
		}
		return entity;
	}
}
