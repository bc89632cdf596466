/*
 * Saves, deletes and lists local tag records through a DbUtils taken from DBBase.configXutils2 on
 * each call, and looks up a record's primary key by t_id. Exceptions never reach the caller:
 * writes print the DbException, getList prints it and returns null, and getID returns -1.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.LocalTikuTag;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 本地错题本标签数据库操作
 * 
 */
public class LocalTikuTagDb {

	private DbUtils dbUtils;
	
	/**
	 * 本地错题本标签保存
	 * @param context
	 * @param localTikuTag
	 */
	public void Save(Context context,LocalTikuTag localTikuTag)
	{
		dbUtils = DBBase.configXutils2(context);
		try{
			dbUtils.save(localTikuTag);
		}catch(DbException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the id of the first row whose t_id matches, or -1 both when no row matches and when
	 * the query fails, so the two cases look the same to callers.
	 */
	public int getID(Context context,int t_id) {
		dbUtils = DBBase.configXutils2(context);
		try{
			LocalTikuTag localTikuTag = dbUtils.findFirst(Selector.from(LocalTikuTag.class).where("t_id","=",t_id));
			if(localTikuTag!=null)
			{
				return localTikuTag.getId();
			}else
			{
				return -1;
			}
			
		}catch(DbException e){			
			return -1;
		}
	}
	
	/**
	 * 删除本地错题本标签
	 * @param context
	 * @param localTikuTag
	 */
	public void Delete(Context context,LocalTikuTag localTikuTag)
	{
		dbUtils = DBBase.configXutils2(context);
		try{
			dbUtils.delete(localTikuTag);
		}catch(DbException e){
			e.printStackTrace();
		}
	}
	
	public List<LocalTikuTag> getList(Context context) {
		dbUtils = DBBase.configXutils2(context);
		try{
			List<LocalTikuTag> list = dbUtils.findAll(Selector.from(LocalTikuTag.class));
			
			return list;
		}catch(DbException e){
			e.printStackTrace();
			return null;
		}
		
	}
}
