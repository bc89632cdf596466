package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 真题试卷：title and pager (the paper's description, possibly encoded).
 */
@Table(name = "tb_zhenti_pager")
public class ZhentiPager extends EntityBase
{
	private String title;
	private String pager;
	public ZhentiPager(){}
	public String getTitle()
	{
		return title;
	}
	public String getPager()
	{
		return pager;
	}
}
