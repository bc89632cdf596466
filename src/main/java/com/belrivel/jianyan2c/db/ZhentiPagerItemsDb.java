/*
 * Queries ZhentiPagerItems rows in several ways: a keyword search on t_content, all rows of one
 * pager in t_num order, single rows by pager_id and t_num or by id, the full id list, and the row
 * count. Each method reassigns dbUtils from DBBase.configXutils(context) before its query. Each
 * one catches DbException and returns null for lists and models, and 0 for the count.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;
import android.database.Cursor;

import com.belrivel.jianyan2c.entities.ZhentiPagerItems;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class ZhentiPagerItemsDb
{
	
	private DbUtils dbUtils;
	
	/**
	 * 根据关键字搜索试题内容
	 * @param keywords 关键字
	 * @return
	 */
	public List<ZhentiPagerItems> getList(Context context, String keywords)
	{
		dbUtils = DBBase.configXutils(context);
		try
		{
			// The keyword is wrapped as a LIKE pattern: "abc" becomes "%abc%", an empty string
			// gives "%%" which matches every non-null t_content, and a null keyword becomes
			// "%null%" by string concatenation. Results are sorted by t_num ascending.
			List<ZhentiPagerItems> list =  dbUtils.findAll(Selector.from(ZhentiPagerItems.class).orderBy("t_num", false).where("t_content", "like", "%"+keywords+"%"));
			return list;
		}
		catch(DbException e)
		{
			return null;
		}	
	}
	/**
	 * Reads ids with raw SQL on tb_zhenti_pager_items rather than through a Selector. With no
	 * ORDER BY, the database decides the id order. The result is an empty list when the table has
	 * no rows and null on DbException.
	 */
	public List<Integer> getIDList(Context context)
	{
		List<Integer> idList = new ArrayList<Integer>();
		dbUtils = DBBase.configXutils(context);
		try
		{
			// The cursor is read to the end and closed, also when reading fails.
			try (Cursor cursor = dbUtils.execQuery("select id  from tb_zhenti_pager_items"))
			{
				while(cursor.moveToNext())
				{
					idList.add(cursor.getInt(0));
				}
			}
			return idList;
			
		} catch (DbException e)
		{
			e.printStackTrace();
			return null;
		}	
	}
	/**
	 * 根据试卷id搜索试卷下的试题列表，并且按t_num升序排列
	 * @param context 上下文
	 * @param pager_id
	 * @return List<ZhentiPagerItems> 试卷项目列表
	 */
	public List<ZhentiPagerItems> getList(Context context,int pager_id)
	{
		dbUtils = DBBase.configXutils(context);
		try
		{   
			// An int argument selects this overload instead of the keyword search; results use the
			// same ascending t_num order.
			List<ZhentiPagerItems> list = dbUtils.findAll(Selector.from(ZhentiPagerItems.class).orderBy("t_num", false).where("pager_id", "=", pager_id));
			return list;
		
		}
		catch (DbException e)
		{
			return null;
		}
	}
	
	public ZhentiPagerItems getModel(Context context, int pager_id, int t_num)
	{
		dbUtils = DBBase.configXutils(context);
		try
		{
			// Matches pager_id and t_num together; the result is null when that pager has no item
			// with this number.
			return dbUtils.findFirst( Selector.from(ZhentiPagerItems.class).where("pager_id", "=", pager_id).and("t_num" , "=" , t_num ));
		} catch (DbException e)
		{
			e.printStackTrace();
			return null;
		}	
	}
	public ZhentiPagerItems getModel(Context context, int id)
	{
		dbUtils = DBBase.configXutils(context);
		try
		{
			// Looks up by the id column with findFirst and returns null when no row has that id.
			return dbUtils.findFirst(Selector.from(ZhentiPagerItems.class).where("id","=",id));
		} catch (DbException e)
		{
			e.printStackTrace();
			return null;
		}	
	}
	/**
	 * 获取真题试题总量
	 * @param context
	 * @return
	 */
	public int getSize(Context context)
	{
		dbUtils = DBBase.configXutils(context);
		try
		{
			// count returns a long that is narrowed to int; a failure also yields 0, the same as
			// an empty table.
			return  (int)dbUtils.count(Selector.from(ZhentiPagerItems.class));
		} catch (DbException e)
		{
			return 0;
		}	
	}
};
