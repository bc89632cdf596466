/*
 * Saves, deletes and lists tag records for local wrong paper items, with each call taking a new
 * DbUtils from DBBase.configXutils2. getID maps a zhentipageritems_id to the tag row's primary
 * key. No DbException leaves the class: the writes print it, getList prints it and returns null,
 * and getID returns -1.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.LocalZhentipagerTag;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 本地错题的标签
 * 
 */
public class LocalZhentipagerTagDb {

	/**
	 * Assigned anew at the top of every method, so it holds nothing between calls.
	 */
	private DbUtils dbUtils;

	/**
	 * 保存错题标签
	 * 
	 * @param context
	 * @param localZhentipagerTag
	 */
	public void Save(Context context, LocalZhentipagerTag localZhentipagerTag) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.save(localZhentipagerTag);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 标签id
	 * 
	 * @param context
	 * @param zhentipageritems_id
	 * @return
	 */
	public int getID(Context context, int zhentipageritems_id) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// If several rows share this zhentipageritems_id, only the first one returned is
			// considered; -1 covers both a missing row and a query failure.
			LocalZhentipagerTag localZhentipagerTag = dbUtils
					.findFirst(Selector
							.from(LocalZhentipagerTag.class)
							.where("zhentipageritems_id", "=",
									zhentipageritems_id));
			if (localZhentipagerTag != null) {
				return localZhentipagerTag.getId();
			} else {
				return -1;
			}

		} catch (DbException e) {
			return -1;
		}
	}

	/**
	 * 删除标签
	 * 
	 * @param context
	 * @param localZhentipagerTag
	 */
	public void Delete(Context context, LocalZhentipagerTag localZhentipagerTag) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.delete(localZhentipagerTag);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<LocalZhentipagerTag> getList(Context context) {
		dbUtils = DBBase.configXutils2(context);
		try {
			List<LocalZhentipagerTag> list = dbUtils.findAll(Selector
					.from(LocalZhentipagerTag.class));

			return list;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}

	}
}
