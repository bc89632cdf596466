/*
 * Stores local registration records through xUtils' DbUtils, taken from DBBase.configXutils2 at
 * the start of every method. Records are added, updated and listed; one is found by a substring of
 * encode_string_info and deleted by an exact match on that column. Write methods print a
 * DbException and return, while read methods return null.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.LocalRegInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 本地注册数据项操作
 * 
 */
public class LocalRegInfoDb {
	/**
	 * Reassigned at the top of every method, so no method relies on a value left by an earlier
	 * call.
	 */
	private DbUtils dbUtils;

	/**
	 * 更新本地注册数据
	 * 
	 * @param context
	 * @param LocalRegInfo
	 */
	public void Update(Context context, LocalRegInfo LocalRegInfo) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.update(LocalRegInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据编码查询指定的注册记录
	 * 
	 * @param context
	 * @param encode_string
	 * @return
	 */
	public LocalRegInfo selectModel(Context context, String encode_string) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// LIKE with % on both sides matches any row whose encode_string_info contains the
			// argument, so "ab" also matches a row holding "xabx".
			List<LocalRegInfo> list = dbUtils
					.findAll(Selector.from(LocalRegInfo.class).where(
							"encode_string_info", "like", "%" + encode_string
									+ "%"));

			if (list == null) {
				return null;
			}
			// When several rows match, only the first row the query returns is given back; an
			// empty result gives null, the same as a failed query.
			if (list.size() > 0) {
				return list.get(0);
			} else {
				return null;
			}
		} catch (DbException e) {
			return null;
		}
	}

	/**
	 * 返回本地注册信息数据集合
	 * 
	 * @param context
	 * @return
	 */
	public List<LocalRegInfo> getModelList(Context context) {
		dbUtils = DBBase.configXutils2(context);
		try {
			List<LocalRegInfo> list = dbUtils
					.findAll(Selector.from(LocalRegInfo.class));
			return list;
		} catch (DbException e) {
			return null;
		}
	}

	/**
	 * 添加本地注册实体
	 * 
	 * @param context
	 * @param LocalRegInfo
	 */
	public void Add(Context context, LocalRegInfo LocalRegInfo) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.save(LocalRegInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除本地注册信息
	 * 
	 * @param context
	 */
	public void Del(Context context, String encode_string_info) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// Uses exact equality, so only rows whose whole encode_string_info equals the argument
			// are removed, unlike the substring match in selectModel.
			dbUtils.delete(LocalRegInfo.class, WhereBuilder.b(
					"encode_string_info", "=", encode_string_info));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
