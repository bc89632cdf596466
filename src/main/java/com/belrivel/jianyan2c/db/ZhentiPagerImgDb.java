/*
 * Looks up the ZhentiPagerImg row for a pager_id and returns null when no row matches or the query
 * fails.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.ZhentiPagerImg;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class ZhentiPagerImgDb
{
	private DbUtils dbUtils;
	public ZhentiPagerImgDb(){}
	
	public ZhentiPagerImg getModel(Context context, int pager_id)
	{
		dbUtils = DBBase.configXutils(context);
		try
		{
			// With no ordering, the database decides which row comes back when several rows share
			// the pager_id.
			return dbUtils.findFirst(Selector.from(ZhentiPagerImg.class).where("pager_id", "=", pager_id));
		} catch (DbException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
