/*
 * Records local wrong answers on paper items (LocalZhentipagerError) through a DbUtils taken from
 * DBBase.configXutils2 on each call. For lookups, records are keyed by zhentipageritem_id: getID
 * returns the row's primary key and getModel returns the entity. Update and Delete act on an
 * entity the caller already holds. getListJustError lists only rows with error_count above 0,
 * highest count first. The list and write methods print a DbException; the lookups turn it into -1
 * or null.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.LocalZhentipagerError;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 本地的错题记录
 * 
 */
public class LocalZhentipagerErrorDb {

	/**
	 * Reset by every method before its query, so no state survives between calls.
	 */
	private DbUtils dbUtils;

	/**
	 * 获取错题量大于0的错题列表
	 * 
	 * @param context
	 * @return
	 */
	public List<LocalZhentipagerError> getListJustError(Context context) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// The true flag in orderBy sorts descending, so a row with error_count 5 comes before
			// one with 2, and rows at 0 are excluded.
			List<LocalZhentipagerError> list = dbUtils.findAll(Selector
					.from(LocalZhentipagerError.class)
					.where("error_count", ">", 0).orderBy("error_count", true));
			return list;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 保存错题
	 * 
	 * @param context
	 * @param localZhentipagerError
	 */
	public void Save(Context context, LocalZhentipagerError localZhentipagerError) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.save(localZhentipagerError);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新错题
	 * 
	 * @param context
	 * @param localZhentipagerError
	 */
	public void Update(Context context, LocalZhentipagerError localZhentipagerError) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.update(localZhentipagerError);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据试题id获取错题记录id
	 * 
	 * @param context
	 * @param zhentipageritem_id
	 * @return
	 */
	public int getID(Context context, int zhentipageritem_id) {
		dbUtils = DBBase.configXutils2(context);
		try {
			LocalZhentipagerError localZhentipagerError = dbUtils
					.findFirst(Selector
							.from(LocalZhentipagerError.class)
							.where("zhentipageritem_id", "=",
									zhentipageritem_id));
			// A return of -1 stands for both a missing item and a failed query.
			if (localZhentipagerError != null) {
				return localZhentipagerError.getId();
			} else {
				return -1;
			}

		} catch (DbException e) {
			return -1;
		}
	}

	/**
	 * 根据试题id获取错题记录实体
	 * 
	 * @param context
	 * @param zhentipageritem_id
	 * @return
	 */
	public LocalZhentipagerError getModel(Context context, int zhentipageritem_id) {
		dbUtils = DBBase.configXutils2(context);
		try {
			LocalZhentipagerError localZhentipagerError = dbUtils
					.findFirst(Selector
							.from(LocalZhentipagerError.class)
							.where("zhentipageritem_id", "=",
									zhentipageritem_id));
			return localZhentipagerError;
		} catch (DbException e) {
			return null;
		}
	}

	/**
	 * 删除错题
	 * 
	 * @param context
	 * @param localZhentipagerError
	 */
	public void Delete(Context context, LocalZhentipagerError localZhentipagerError) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.delete(localZhentipagerError);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
