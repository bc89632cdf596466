package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 模拟试卷：title and pager (the paper's description, possibly encoded).
 */
@Table(name = "tb_moni_pager")
public class MoniPager extends EntityBase
{
	private String title;
	private String pager;
	public MoniPager(){}
	public String getTitle()
	{
		return title;
	}
	public String getPager()
	{
		return pager;
	}
}
