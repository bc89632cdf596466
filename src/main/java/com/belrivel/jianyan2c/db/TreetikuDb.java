/*
 * Reads category links, the category tree and per-category counts from tb_treetiku (Treetiku) and
 * Category rows through xUtils DbUtils queries. Every method that queries directly first reassigns
 * the dbUtils field from DBBase.configXutils(context), so callers need no set-up call and no
 * particular call order. Category totals take two steps: getCategoryIDlevel2 collects a category
 * and up to two levels of children by pid, and getSizeAllSubAndSelf then sums getSize over those
 * ids, one count query per id. Each DbException is swallowed: getTreetiku, getTreetikuItem and
 * getCategoryModel return null, getSize returns 0, hasChild returns false, and getCategoryIDlevel2
 * returns the ids gathered so far.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.entities.Category;
import com.belrivel.jianyan2c.entities.Tiku;
import com.belrivel.jianyan2c.entities.Treetiku;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreetikuDb
{
	/**
	 * Overwritten at the start of each query method and used only within that call.
	 */
	private DbUtils dbUtils;
	private final String t_from_tiku = AppConfig.TikuTag;
	private final String t_from_moni = AppConfig.MoniTag;
	private final String t_from_zhenti = AppConfig.ZhentiTag;
	/**
	 * Used by getTreetikuItem to turn each link row's t_id into a Tiku.
	 */
	private final TikuDb tikuDb = new TikuDb();
	
	public TreetikuDb() {}
	//根据分类id获得分类下题库的t_id	
	public List<Treetiku> getTreetiku(Context context, int cate_id)
	{
		dbUtils = DBBase.configXutils(context);
		List<Treetiku> treetikuList = new ArrayList<Treetiku>();
		try
		{
			// orderBy("id", true) sorts by id descending, the same order that getTreetikuItem
			// uses.
			List<Treetiku> list = dbUtils.findAll(Selector.from(Treetiku.class).where("cate_id", "=", cate_id).orderBy("id", true));
			if(list == null)
				return null;
			Iterator<Treetiku> iter = list.iterator();
			while(iter.hasNext())
			{
				Treetiku treetiku = iter.next();
				// Only t_id and t_from are copied into a fresh object, so cate_id and every other
				// field keep their default values in the returned items.
				Treetiku tki = new Treetiku();
				tki.setT_id(treetiku.getT_id());
				tki.setT_from(treetiku.getT_from());
				treetikuList.add(tki);
			}
			return treetikuList;
		} catch (DbException e)
		{
			e.printStackTrace();
			// Null is returned both here and when the query yields null, so a caller cannot tell
			// the two cases apart; an empty list means the category has no link rows.
			return null;
		}	
	}
	//根据分类id获得分类下题库list<Tiku>	
	public List<Tiku> getTreetikuItem(Context context, int cate_id)
	{
		dbUtils = DBBase.configXutils(context);
		Tiku tiku;
		int t_id;
		
		List<Tiku> tikulist = new ArrayList<Tiku>();
		try
		{
			List<Treetiku> treetikulist = dbUtils.findAll(Selector.from(Treetiku.class).where("cate_id", "=", cate_id).orderBy("id", true));
			if(treetikulist == null)
				return null;
			Iterator<Treetiku> treetikuIterator = treetikulist.iterator();
			while(treetikuIterator.hasNext())
			{
				t_id = treetikuIterator.next().getT_id();
				// Each link row costs one TikuDb.getTiku call. Only t_id is passed and the row's
				// t_from is not consulted; the result is added as returned, in link-row order.
				tiku = tikuDb.getTiku(context, t_id);
				tikulist.add( tiku);
			}
			
		} catch (DbException e)
		{
			e.printStackTrace();
			return null;
		}	
		return tikulist;
	}
	
	//判断分类下是否还有子分类
	public Boolean hasChild(Context context, int pid)
	{
		dbUtils = DBBase.configXutils(context);
		try
		{
			// findFirst stops at one match, so a single child category with this pid is enough to
			// return true.
			Category category = dbUtils.findFirst(Selector.from(Category.class).where("pid", "=", pid));
			if(category != null)
				return true;
		}
		catch (DbException e) {}
		// Reached when no child exists and also after a swallowed DbException, so false does not
		// prove the table was read.
		return false;
	}
	
	/**
	 * 根据题库分类id获得本分类下的题库数量
	 * @param context
	 * @param cate_id
	 * @return
	 */
	public int getSize(Context context, int cate_id)
	{
		dbUtils = DBBase.configXutils(context);
		try
		{
			// count returns a long that is narrowed to int; a failure also gives 0, the same as a
			// category with no link rows.
			return (int)dbUtils.count(Selector.from(Treetiku.class).where("cate_id", "=", cate_id));
		} catch (DbException e)
		{
			e.printStackTrace();
			return 0;
		}	
	}
	/**
	 * 获得分类下两级子分类和分类本身的Id号	
	 * @param context
	 * @param categoryId
	 * @return
	 */
	public List<Integer> getCategoryIDlevel2(Context context, int categoryId)
	{	
		List<Integer> categoryIDList = new ArrayList<Integer>();
		dbUtils = DBBase.configXutils(context);
		List<Category> category_list = new ArrayList<Category>();
		// The category itself is always first, so the list is never empty, even when a query
		// fails.
		categoryIDList.add(categoryId);
		try
		{
			category_list = dbUtils.findAll(Selector.from(Category.class).where("pid", "=", categoryId));
			Iterator<Category> iter = category_list.iterator();
			while(iter.hasNext())
			{
				Category category = iter.next();
				// Each child id is added just before its own children, which gives depth-first
				// order: category 5 with children 7 and 9, where 7 has child 12, yields [5, 7, 12,
				// 9]. Children of 12 are not read.
				categoryIDList.add(category.getId());
				List<Category> list = dbUtils.findAll(Selector.from(Category.class).where("pid", "=", category.getId()));
				Iterator<Category> iterator = list.iterator();
				while( iterator.hasNext())
				{
					Category subCategory = iterator.next();
					categoryIDList.add(subCategory.getId());
				}
			}
		} catch (DbException e)
		{
			e.printStackTrace();
			// Returns whatever ids were gathered before the failure, so the list may be partial.
			return categoryIDList;
		}
		return categoryIDList;
	}
	/**
	 * Sums getSize over the ids from getCategoryIDlevel2. With counts 3, 0, 2 and 1 for [5, 7, 12,
	 * 9], the result is 6; a failed count adds 0 and the sum goes on.
	 */
	public int getSizeAllSubAndSelf(Context context, int categoryId)
	{
		List<Integer> categoryIDlist = getCategoryIDlevel2(context, categoryId);
		int size_questions = 0;
		Iterator<Integer> iterator = categoryIDlist.iterator();
		while(iterator.hasNext())
		{
			int cateId = iterator.next();
			size_questions +=  getSize(context,  cateId );
		}
		return size_questions;
	}
	/**
	 * Matches t_from and t_id against the link rows, then loads the Category of the first
	 * matching link row; null when no link row matches.
	 */
	public Category getCategoryModel(Context context, String t_from, int t_id)
	{
		dbUtils = DBBase.configXutils(context);
		try
		{
			Treetiku treetiku = dbUtils.findFirst(Selector.from(Treetiku.class).where("t_from", "=", t_from).and("t_id", "=", t_id));
			if (treetiku == null)
				return null;
			int cate_id = treetiku.getCate_id();
			// findFirst also returns null when no Category has this id, so null covers both a
			// missing link row and a missing category.
			return dbUtils.findFirst(Selector.from(Category.class).where("id", "=", cate_id)); 
		} catch (DbException e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
}
