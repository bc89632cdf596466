package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.ZhentiPager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Read-only queries on ZhentiPager rows. Each call reconfigures dbUtils from the Context.
 */
public class ZhentiPagerDb
{
	
	private DbUtils dbUtils;
	
	/**
	 * 获取真题试卷总数
	 * @param context 上下文
	 * @return int 数量
	 */	
	public int getSize(Context context)
	{
		// Returns 0 on a DbException, so an error cannot be told apart from an empty table.
		int size = 0;
		dbUtils = DBBase.configXutils(context);
		try
		{
			size = (int)dbUtils.count(Selector.from(ZhentiPager.class));
			return size;
		
		}
		catch(DbException e )
		{	
			return 0;
		}	
	}
	
	/**
	 * 按id降序分页获取试卷集
	 * @param context 上下文
	 * @param limit 返回数量
	 * @param offset 偏移量
	 * @return List<ZhentiPager>试卷集合
	 */
	public List<ZhentiPager> getPageList(Context context,int limit, int offset)
	{
		dbUtils = DBBase.configXutils(context);
		List<ZhentiPager> list;
		try
		{
			// limit and offset are applied after the "id" sort, so paging stays stable only while
			// rows are not inserted between calls.
			list = dbUtils.findAll(Selector.from(ZhentiPager.class).orderBy("id", true).limit(limit).offset(offset));
			return list;
		}
		catch (DbException e)
		{
			return null;
		}
	}
	
	/**
	 * 根据试卷id查询试卷
	 * @param context
	 * @param pager_id
	 * @return ZhentiPager
	 */
	public ZhentiPager getZhentiPager(Context context, int pager_id)
	{
		dbUtils = DBBase.configXutils(context);
		try
		{
			// Looks up by primary key. Returns null on error as well as when no row has that id.
			return dbUtils.findById(ZhentiPager.class, pager_id );
		} catch (DbException e)
		{	
			return null;
		}	
	}

};
