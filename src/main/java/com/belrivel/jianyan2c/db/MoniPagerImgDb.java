/*
 * Finds the image record linked to a mock paper by reading the first MoniPagerImg row whose
 * pager_id matches, through DBBase.configXutils.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.MoniPagerImg;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * 试卷图片关系数据库操作
 * 
 */
public class MoniPagerImgDb {
	private DbUtils dbUtils;
	
	/**
	 * 根据试卷id获取图片信息
	 * @param context
	 * @param pager_id
	 * @return
	 */
	public MoniPagerImg getModel(Context context,int pager_id){
		dbUtils =DBBase.configXutils(context);
		try{
			// Returns null either when the paper has no image row or on a DbException, which is
			// also printed.
			MoniPagerImg moniPagerImg =dbUtils.findFirst(Selector.from(MoniPagerImg.class).where("pager_id", "=", pager_id));
			return moniPagerImg;
		}catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}
}
