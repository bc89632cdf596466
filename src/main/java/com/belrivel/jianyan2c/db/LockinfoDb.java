/*
 * Lists, adds and deletes swipe-password records (Lockinfo), using the DbUtils from
 * DBBase.configXutils rather than the configXutils2 used by the local-record classes. Deletion
 * removes every row whose weiyicode equals the argument exactly. getModelList returns null on a
 * DbException, while Add and Del print the exception and return.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.Lockinfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 滑动密码基本信息操作
 * 
 */
public class LockinfoDb {
	/**
	 * Replaced by each method before use.
	 */
	private DbUtils dbUtils;
	/**
	 * 返回所有滑动密码信息
	 * @param context
	 * @return
	 */
	public List<Lockinfo> getModelList(Context context){
		dbUtils = DBBase.configXutils(context);
		try {
			List<Lockinfo> list = dbUtils
					.findAll(Selector.from(Lockinfo.class));

			return list;			
		} catch (DbException e) {

			return null;
		}
		
	}
	
	/**
	 * 添加滑动密码信息
	 * @param context
	 */
	public void Add(Context context,Lockinfo lockinfo){
		dbUtils = DBBase.configXutils(context);
		try {
			dbUtils.save(lockinfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除滑动密码
	 * @param context
	 */
	public void Del(Context context,String weiyicode){
		dbUtils = DBBase.configXutils(context);
		try {
			dbUtils.delete(Lockinfo.class, WhereBuilder.b("weiyicode", "=",
					weiyicode));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
}
