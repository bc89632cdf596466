/*
 * Data access for tag rows in the database configured by DBBase.configXutils2, with lookups keyed
 * by monipageritem_id. Every method gets its handle first and catches DbException, so a failure
 * yields null, -1 or no change.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.LocalMonipagerTag;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class LocalMonipagerTagDb {

	private DbUtils dbUtils;

	/**
	 * 返回本地标记记录
	 * 
	 * @param context
	 * @return
	 */
	public List<LocalMonipagerTag> getList(Context context) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// There is no where clause or ordering, so every tag row comes back in whatever order
			// the database returns it.
			List<LocalMonipagerTag> wordList = dbUtils.findAll(Selector.from(LocalMonipagerTag.class));
			return wordList;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void Save(Context context, LocalMonipagerTag tag) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.save(tag);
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
			// Returns the row's own id, not the question id; -1 stands for both no row and a query
			// error.
			LocalMonipagerTag tag = dbUtils.findFirst(Selector.from(LocalMonipagerTag.class).where("monipageritem_id", "=", monipagerItemId));
			if (tag != null) {
				return tag.getId();
			} else {
				return -1;
			}
		} catch (DbException e) {
		}

		return -1;
	}

	/**
	 * 删除记录
	 * 
	 * @param context
	 * @param localMonipagerTag
	 */
	public void Delete(Context context, LocalMonipagerTag localMonipagerTag) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.delete(localMonipagerTag);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
