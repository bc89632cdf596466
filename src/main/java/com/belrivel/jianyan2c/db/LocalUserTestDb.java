/*
 * Keeps local wrong-question records (LocalUserTest) in the database reached through
 * DBBase.configXutils2, with a fresh DbUtils taken at the start of every method. Rows are found
 * either by primary key id or by t_id. Both list queries keep only rows whose error_count is above
 * 0 and sort them descending, while getSize counts every row, including those at 0. A DbException
 * never propagates: writes print it and lookups return -1, null or 0.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.LocalUserTest;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地错题本
 * 
 */
public class LocalUserTestDb {

	/**
	 * Overwritten by every method before use, so it carries nothing between calls.
	 */
	private DbUtils dbUtils;

	/**
	 * 添加一个本地错题
	 * 
	 * @param context
	 * @param localusertest
	 */
	public void Save(Context context, LocalUserTest localusertest) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.save(localusertest);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新本地错题
	 * 
	 * @param context
	 * @param localusertest
	 */
	public void Update(Context context, LocalUserTest localusertest) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.update(localusertest);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 批量保存/更新
	 * 
	 * @param context
	 * @param localusertestList
	 */
	public void saveOrUpdateAll(Context context,
			ArrayList<LocalUserTest> localusertestList) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// Inserts or updates every entry of the list in a single library call; the parameter
			// type is ArrayList, so a caller holding another List type must copy it first.
			dbUtils.saveOrUpdateAll(localusertestList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取错题ID
	 * 
	 * @param context
	 * @param t_id
	 * @return
	 */
	public int getLocalUserTestId(Context context, int t_id) {
		// A return of -1 means either that no row has this t_id or that the query failed.
		dbUtils = DBBase.configXutils2(context);
		try {
			LocalUserTest localusertest = dbUtils
					.findFirst(Selector.from(LocalUserTest.class).where("t_id",
							"=", t_id));
			if (localusertest != null) {
				return localusertest.getId();
			} else {
				return -1;
			}

		} catch (DbException e) {
			return -1;
		}
	}

	/**
	 * 获取错题实体
	 * 
	 * @param context
	 * @param t_id
	 * @return
	 */
	public LocalUserTest getModel(Context context, int t_id) {
		dbUtils = DBBase.configXutils2(context);
		try {
			LocalUserTest localusertest = dbUtils
					.findFirst(Selector.from(LocalUserTest.class).where("t_id",
							"=", t_id));
			return localusertest;
		} catch (DbException e) {
			return null;
		}
	}

	/**
	 * Looks up by primary key id rather than by t_id as getModel does, and returns null for a
	 * missing row or a DbException.
	 */
	public LocalUserTest getLocalUserTest(Context context, int id) {
		dbUtils = DBBase.configXutils2(context);
		try {
			LocalUserTest localusertest = dbUtils.findById(
					LocalUserTest.class, id);
			return localusertest;
		} catch (DbException e) {
			return null;
		}
	}

	/**
	 * 分页获取本地错题本列表
	 * 
	 * @param context
	 * @param limit
	 * @param offset
	 * @param orderBy
	 * @return
	 */
	public List<LocalUserTest> getPageLocalUserTestList(Context context,
			int limit, int offset, String orderBy) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// Keeps rows with error_count > 0, sorts them descending by the column the caller
			// names (the true flag), then pages them: limit 10 with offset 20 yields the 21st to
			// 30th rows.
			List<LocalUserTest> list = dbUtils.findAll(Selector
					.from(LocalUserTest.class).where("error_count", ">", 0)
					.limit(limit).offset(offset).orderBy(orderBy, true));
			return list;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	public List<LocalUserTest> getList(Context context) {
		dbUtils = DBBase.configXutils2(context);
		try {
			List<LocalUserTest> list = dbUtils
					.findAll(Selector.from(LocalUserTest.class)
							.where("error_count", ">", 0)
							.orderBy("error_count", true));
			return list;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取本地错题总数
	 * 
	 * @param context
	 * @return
	 */
	public int getSize(Context context) {
		dbUtils = DBBase.configXutils2(context);
		try {
			long len = dbUtils.count(Selector.from(LocalUserTest.class));
			// The long count is narrowed to int; 0 is returned on failure, the same value an empty
			// table gives.
			return (int) len;
		} catch (DbException e) {
			return 0;
		}
	}

	/**
	 * 根据主键ID删除数据
	 * 
	 * @param context
	 * @param id
	 */
	public void deleteData(Context context, int id) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.deleteById(LocalUserTest.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
