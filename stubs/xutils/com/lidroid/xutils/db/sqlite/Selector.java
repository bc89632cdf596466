// This project's stand-in for xUtils' database part (com.lidroid.xutils): a SELECT on one entity's table.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * where/and/orderBy/limit/offset may be called in any order; toString() gives the SQL with "?"
 * for every value, getArgs() the values in the same order.
 */
public class Selector {

	private final Class<?> entityType;
	private WhereBuilder whereBuilder;
	private final List<String> orderBys = new ArrayList<String>();
	private int limit = 0;
	private int offset = 0;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		whereBuilder = WhereBuilder.b(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		if (whereBuilder == null) {
			return where(columnName, op, value);
		}
		whereBuilder.and(columnName, op, value);
		return this;
	}

	public Selector orderBy(String columnName) {
		orderBys.add(columnName);
		return this;
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderBys.add(columnName + (desc ? " DESC" : ""));
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Selector offset(int offset) {
		this.offset = offset;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** null when there is no condition */
	public WhereBuilder getWhereBuilder() {
		return whereBuilder;
	}

	/**
	 * Unlike xUtils, whose Selector writes condition values, limit and offset into the SQL text
	 * itself, this stub leaves "?" placeholders and returns the values here, WHERE values first,
	 * then limit and offset.
	 */
	public List<Object> getArgs() {
		List<Object> args = new ArrayList<Object>();
		if (whereBuilder != null) {
			args.addAll(whereBuilder.getArgs());
		}
		if (limit > 0) {
			args.add(limit);
			args.add(offset);
		}
		return args;
	}

	@Override
	public String toString() {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(TableUtils.getTableName(entityType));
		if (whereBuilder != null) {
			sql.append(" WHERE ").append(whereBuilder.toString());
		}
		for (int i = 0; i < orderBys.size(); i++) {
			sql.append(i == 0 ? " ORDER BY " : ", ").append(orderBys.get(i));
		}
		if (limit > 0) {
			sql.append(" LIMIT ? OFFSET ?");
		}
		return sql.toString();
	}
}
