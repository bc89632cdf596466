/*
 * Reads the question bank (Tiku) through a DbUtils from DBBase.configXutils, fetched anew in every
 * method. Questions are selected by content substring, by topic_id (all, a page, or the first N),
 * or by id. Every list method except getListTop orders by display. Counts, the largest id and the
 * full id list are also available, the last two through raw SQL against tb_tiku. Failures are
 * absorbed: lists and entities become null and counts become 0.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;
import android.database.Cursor;

import com.belrivel.jianyan2c.entities.Tiku;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class TikuDb {

	/**
	 * Set at the start of every method, so nothing depends on its earlier value.
	 */
	private DbUtils dbUtils;

	/**
	 * 根据题目内容模糊查询题库信息
	 * 
	 * @param context
	 * @param timu
	 * @return
	 */
	public List<Tiku> getList(Context context, String timu) {
		dbUtils = DBBase.configXutils(context);
		try {
			List<Tiku> list = dbUtils.findAll(Selector.from(Tiku.class)
					.where("timu", "like",
							"%" + timu + "%").orderBy("display"));
			return list;
		} catch (DbException e) {

			return null;
		}
	}
	
	/**
	 * 根据话题ID获取所有题库信息
	 * 
	 * @param context
	 * @param topic_id
	 * @return
	 */
	public List<Tiku> getList(Context context, int topic_id) {
		dbUtils = DBBase.configXutils(context);
		try {
			List<Tiku> list = dbUtils.findAll(Selector.from(Tiku.class)
					.where("topic_id", "=", topic_id).orderBy("display"));
			return list;
		} catch (DbException e) {

			return null;
		}
	}

	/**
	 * 分页获取题库信息
	 * 
	 * @param context
	 * @param topic_id
	 * @param limit
	 * @param offset
	 * @return
	 */
	public List<Tiku> getListByPage(Context context, int topic_id, int limit,
			int offset) {
		dbUtils = DBBase.configXutils(context);
		try {
			// SQL applies ORDER BY display before LIMIT and OFFSET, so limit 20 with offset 40
			// returns a topic's questions 41 to 60 in display order.
			List<Tiku> list = dbUtils.findAll(Selector.from(Tiku.class)
					.where("topic_id", "=", topic_id).limit(limit)
					.offset(offset).orderBy("display"));
			return list;
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 根据话题ID获取题库总量
	 * 
	 * @param context
	 * @param topic_id
	 * @return
	 */
	public int getSize(Context context, int topic_id) {
		dbUtils = DBBase.configXutils(context);
		try {
			long len = dbUtils.count(Selector.from(Tiku.class).where("topic_id",
					"=", topic_id));
			return (int) len;
		} catch (DbException e) {
			return 0;
		}
	}

	/**
	 * 获取题库总量
	 * 
	 * @param context
	 * @return
	 */
	public int getSize(Context context) {
		dbUtils = DBBase.configXutils(context);
		try {
			long len = dbUtils.count(Selector.from(Tiku.class));
			return (int) len;
		} catch (DbException e) {
			return 0;
		}
	}

	/**
	 * 根据话题ID和查询的条数获取题库信息
	 * 
	 * @param context
	 * @param topic_id
	 * @param limit
	 * @return
	 */
	public List<Tiku> getListTop(Context context, int topic_id, int limit) {
		dbUtils = DBBase.configXutils(context);
		try {
			// There is no orderBy here, so which rows fill the limit is left to the database's
			// default order rather than display.
			List<Tiku> list = dbUtils.findAll(Selector.from(Tiku.class)
					.where("topic_id", "=", topic_id).limit(limit));
			return list;
		} catch (DbException e) {

			return null;
		}

	}

	/**
	 * 根据ID获取Tiku实体
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public Tiku getTiku(Context context, int id) {
		dbUtils = DBBase.configXutils(context);
		try {
			Tiku tiku = dbUtils.findById(Tiku.class, id);
			return tiku;
		} catch (DbException e) {
			return null;
		}
	}

	/**
	 * 获取最大的题目ID号
	 * 
	 * @param context
	 * @return
	 */
	public int getMaxId(Context context) {
		dbUtils = DBBase.configXutils(context);

		try {
			// An aggregate query yields one row even on an empty table, so moveToFirst normally
			// succeeds; the null check and the fallback return of 0 cover the other paths.
			String sql = "select Max(id) as max_id from tb_tiku";
			try (Cursor cursor = dbUtils.execQuery(sql)) {
				if (cursor == null)
					return 0;
				if (cursor.moveToFirst()) {
					return cursor.getInt(0);
				}
			}
			return 0;
		} catch (DbException e) {
			return 0;
		}
	}
	
	/**
	 * 获取所有题目的ID
	 * 
	 * @param context
	 * @return
	 */
	public List<Integer> getIDList(Context context) {
		List<Integer> list=new ArrayList<Integer>();
		dbUtils = DBBase.configXutils(context);
		try {
			String sql="select id  from tb_tiku";
			// Only column 0 is read, and try-with-resources closes the cursor on every exit from
			// the block.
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
}
