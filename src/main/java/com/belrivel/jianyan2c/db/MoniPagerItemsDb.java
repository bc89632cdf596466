/*
 * Reads the questions of mock papers (MoniPagerItems) through a DbUtils from DBBase.configXutils,
 * by content substring, by paper id, by paper id plus question number, or by id. It also gives a
 * count and a raw list of all ids. Both list queries sort by t_num ascending, so a paper's
 * questions come back in question order. Failures return null, or 0 for the count.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;
import android.database.Cursor;

import com.belrivel.jianyan2c.entities.MoniPagerItems;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class MoniPagerItemsDb {
	/**
	 * Overwritten by every method and not used to carry results between calls.
	 */
	private DbUtils dbUtils;

	/**
	 * 根据题目内容模糊查询试卷题目信息
	 * 
	 * @param context
	 * @param t_content
	 * @return
	 */
	public List<MoniPagerItems> getList(Context context, String t_content) {
		dbUtils = DBBase.configXutils(context);
		try {
			// Matches any question whose t_content contains the argument, so an empty string
			// matches every question with non-null content.
			List<MoniPagerItems> list = dbUtils.findAll(Selector
					.from(MoniPagerItems.class).orderBy("t_num",false).where("t_content", "like",
							"%" + t_content + "%"));
			return list;
		} catch (DbException e) {

			return null;
		}
	}
	
	/**
	 * 获取所有试卷题目的ID
	 * 
	 * @param context
	 * @return
	 */
	public List<Integer> getIDList(Context context) {
		List<Integer> list=new ArrayList<Integer>();
		dbUtils = DBBase.configXutils(context);
		try {
			String sql="select id  from tb_moni_pager_items";
			// The raw SQL on tb_moni_pager_items skips entity mapping and reads only column 0;
			// try-with-resources closes the cursor even if reading throws.
			try (Cursor c =dbUtils.execQuery(sql)) {
				while (c.moveToNext()) {
					Integer id=c.getInt(0);
					list.add(id);
				}
			}
			return list;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 根据试卷ID获取所有试卷题目信息
	 * 
	 * @param context
	 * @param pager_id
	 * @return
	 */
	public List<MoniPagerItems> getList(Context context, int pager_id) {
		dbUtils = DBBase.configXutils(context);
		try {
			List<MoniPagerItems> list = dbUtils.findAll(Selector
					.from(MoniPagerItems.class).orderBy("t_num",false).where(
							"pager_id", "=", pager_id));
			return list;
		} catch (DbException e) {

			return null;
		}
	}

	/**
	 * 根据试卷id获取套题中某试题的实体
	 * 
	 * @param context
	 * @param pager_id
	 * @param t_num
	 * @return
	 */
	public MoniPagerItems getModel(Context context, int pager_id, int t_num) {

		dbUtils = DBBase.configXutils(context);
		try {
			// Both conditions must hold, so pager_id 3 with t_num 5 yields only question 5 of
			// paper 3, and the first such row is returned.
			MoniPagerItems moniPagerItems = dbUtils.findFirst(Selector.from(
					MoniPagerItems.class).where("pager_id", "=", pager_id).and(
					"t_num", "=", t_num));
			return moniPagerItems;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 根据id获取模拟套题的实体
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public MoniPagerItems getModel(Context context, int id) {
		dbUtils = DBBase.configXutils(context);
		try {
			MoniPagerItems moniPagerItems = dbUtils.findFirst(Selector.from(
					MoniPagerItems.class).where("id", "=", id));
			return moniPagerItems;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取试卷题目总数
	 * 
	 * @param context
	 * @return
	 */
	public int getSize(Context context) {
		dbUtils = DBBase.configXutils(context);
		try {
			long len = dbUtils.count(Selector.from(MoniPagerItems.class));
			return (int) len;
		} catch (DbException e) {

			return 0;
		}
	}
}
