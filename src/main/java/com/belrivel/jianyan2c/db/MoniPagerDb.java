/*
 * Reads mock exam papers (MoniPager) through DBBase.configXutils: a row count, a page of papers
 * ordered by id, and a single paper by primary key. Each read swallows a DbException and returns 0
 * or null.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.MoniPager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class MoniPagerDb {
	/**
	 * Reassigned on every call before use.
	 */
	private DbUtils dbUtils;
	/**
	 * 试卷数量
	 * @param context
	 * @return
	 */
	public int getSize(Context context){
		dbUtils = DBBase.configXutils(context);
		try {
			long len = dbUtils.count(Selector.from(MoniPager.class));
			return (int) len;
		} catch (DbException e) {
			
			return 0;
		}
	}
	/**
	 * 分页获取试卷信息
	 * @param context
	 * @param limit
	 * @param offset
	 * @return
	 */
	public List<MoniPager> getPageList(Context context,int limit,int offset){
		dbUtils = DBBase.configXutils(context);
		try {
			// Papers are sorted by id ascending before paging, so limit 10 with offset 10 gives
			// the second ten papers, and an offset past the end gives no papers.
			List<MoniPager> list = dbUtils.findAll(Selector.from(MoniPager.class).orderBy("id").limit(limit).offset(offset));
			return list;
		} catch (DbException e) {
			
			return null;
		}
	}
	
	/**
	 * 根据主键id获取试卷
	 * @param context
	 * @param id
	 * @return
	 */
	public MoniPager getMoniPager(Context context,int id){
		dbUtils = DBBase.configXutils(context);
		try {
			return dbUtils.findById(MoniPager.class, id);
		} catch (DbException e) {
			return null;
		}
	}
}
