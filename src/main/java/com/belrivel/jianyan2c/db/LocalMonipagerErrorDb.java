/*
 * Reads and writes error-record rows in the database opened through DBBase.configXutils2, getting
 * a handle at the start of every call. Each record is tied to a question by its monipageritem_id
 * column: getID and getModel look a record up, and Save, Update and Delete change one. DbException
 * is caught inside every method, so writes fail with only a printed stack trace and reads return
 * null or -1.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.LocalMonipagerError;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 本地模拟试卷的错题记录
 */
public class LocalMonipagerErrorDb {

	/**
	 * Reassigned by every method before use, so it carries no state between calls.
	 */
	private DbUtils dbUtils;

	/**
	 * 返回本地错题记录,按错误次数由多到少排序
	 * 
	 * @param context
	 * @return
	 */
	public List<LocalMonipagerError> getListJustError(Context context) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// Keeps only rows with error_count above zero; the true flag sorts descending, so
			// counts 5, 1, 3 come back as 5, 3, 1.
			List<LocalMonipagerError> errors = dbUtils.findAll(Selector.from(LocalMonipagerError.class).where("error_count", ">", 0).orderBy("error_count", true));
			return errors;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 保存
	 * 
	 * @param context
	 * @param error
	 */
	public void Save(Context context, LocalMonipagerError error) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.save(error);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param context
	 * @param error
	 */
	public void Update(Context context, LocalMonipagerError error) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.update(error);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据试题id查找记录的id，找不到返回-1
	 * 
	 * @param context
	 * @param monipagerItemId
	 * @return
	 */
	public int getID(Context context, int monipagerItemId) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// findFirst returns the first match or null; -1 stands for both no match and a
			// DbException.
			LocalMonipagerError error = dbUtils.findFirst(Selector.from(LocalMonipagerError.class).where("monipageritem_id", "=", monipagerItemId));
			if (error != null) {
				return error.getId();
			} else {
				return -1;
			}
		} catch (DbException e) {
		}
		return -1;
	}

	/**
	 * 根据试题id查找记录
	 * 
	 * @param context
	 * @param monipagerItemId
	 * @return
	 */
	public LocalMonipagerError getModel(Context context, int monipagerItemId) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// Swallowing DbException makes a failed query look the same as a missing record: both
			// return null.
			LocalMonipagerError error = dbUtils.findFirst(Selector.from(LocalMonipagerError.class).where("monipageritem_id", "=", monipagerItemId));
			return error;
		} catch (DbException e) {
		}
		return null;
	}

	/**
	 * 删除记录
	 * 
	 * @param context
	 * @param localMonipagerError
	 */
	public void Delete(Context context, LocalMonipagerError localMonipagerError) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.delete(localMonipagerError);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
