/*
 * Reads every Category row from the main database configured by DBBase.configXutils, ordered by
 * the sort column ascending.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.Category;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class CategoryDb {

	private DbUtils dbUtils;

	/**
	 * 获得章节表记录，按sort排序
	 * 
	 * @param context
	 * @return
	 */
	public List<Category> getCategoryList(Context context) {
		dbUtils = DBBase.configXutils(context);
		try {
			List<Category> categorys = dbUtils.findAll(Selector
					.from(Category.class).orderBy("sort"));
			return categorys;
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Reached only after a DbException, so callers must handle a null result.
		return null;
	}
}
