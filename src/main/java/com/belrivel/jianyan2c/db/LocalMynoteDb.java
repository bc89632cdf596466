/*
 * Stores and pages note rows in the database configured by DBBase.configXutils2. Save writes the
 * generated id back onto the object, so later Update, Delete or getLocalMynote calls can target
 * that row by id. getSize and getPageList together drive paging, newest id first. Errors are
 * caught inside each method and become null, 0 or no change.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.LocalMynote;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 本地笔记
 */
public class LocalMynoteDb {
	private DbUtils dbUtils;

	/**
	 * 保存至数据库，并将插入记录的id写回对象
	 * 
	 * @param context
	 * @param mynote
	 */
	public void Save(Context context, LocalMynote mynote) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.saveBindingId(mynote);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新记录
	 * 
	 * @param context
	 * @param localMynote
	 */
	public void Update(Context context, LocalMynote localMynote) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.update(localMynote);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得相应id的笔记
	 * 
	 * @param context
	 * @param i_id
	 * @return
	 */
	public LocalMynote getLocalMynote(Context context, int i_id) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// Looks the note up by primary key; a DbException also yields null.
			return dbUtils.findById(LocalMynote.class, i_id);
		} catch (DbException e) {
			return null;
		}
	}

	/**
	 * 返回所有本地笔记
	 * 
	 * @param context
	 * @return
	 */
	public List<LocalMynote> getAllList(Context context) {
		dbUtils = DBBase.configXutils2(context);
		try {
			List<LocalMynote> mynotes = dbUtils.findAll(Selector
					.from(LocalMynote.class));
			return mynotes;
		} catch (DbException e) {

		}
		return null;
	}

	/**
	 * 获得本地笔记的总数
	 * 
	 * @param context
	 * @return int
	 */
	public int getSize(Context context) {
		dbUtils = DBBase.configXutils2(context);
		try {
			long size = dbUtils.count(Selector
					.from(LocalMynote.class));
			// The long count is narrowed to int, which holds for counts up to Integer.MAX_VALUE.
			return (int) size;
		} catch (DbException e) {
		}
		// 0 is returned when counting fails, which callers cannot tell apart from an empty table.
		return 0;
	}

	/**
	 * 按id倒序分页获取本地笔记
	 * 
	 * @param context
	 * @param limit offset
	 * @return List<LocalMynote>
	 */
	public List<LocalMynote> getPageList(Context context, int limit, int offset) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// true orders by id descending; with limit 10 and offset 20 this returns the 21st to
			// 30th newest notes.
			List<LocalMynote> myNotes = dbUtils.findAll(Selector.from(
					LocalMynote.class).orderBy("id", true).limit(limit)
					.offset(offset));
			return myNotes;
		} catch (DbException e) {
		}
		return null;
	}

	/**
	 * 返回n条本地笔记
	 * 
	 * @param context
	 * @param num
	 * @return
	 */
	public List<LocalMynote> getTopList(Context context, int num) {
		dbUtils = DBBase.configXutils2(context);
		try {
			// There is no orderBy, so which num rows come back depends on the database's default
			// order, not on id.
			List<LocalMynote> mynotes = dbUtils.findAll(Selector.from(
					LocalMynote.class).limit(num));
			return mynotes;
		} catch (DbException e) {

		}
		return null;
	}

	/**
	 * 删除记录
	 * 
	 * @param context
	 * @param localMynote
	 */
	public void Delete(Context context, LocalMynote localMynote) {
		dbUtils = DBBase.configXutils2(context);
		try {
			dbUtils.delete(localMynote);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
