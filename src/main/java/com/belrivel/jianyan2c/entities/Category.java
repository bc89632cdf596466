package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 章节分类（树形题库）：pid is the parent category's id, sort its place among its siblings.
 */
@Table(name = "tb_category")
public class Category extends EntityBase
{
	private int pid;
	private String title;
	private int sort;
	public Category(){}
	public int getPid()
	{
		return pid;
	}
	public String getTitle()
	{
		return title;
	}
	public int getSort()
	{
		return sort;
	}
}
