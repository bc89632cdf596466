package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 题库分类：name is shown to the user, display orders the list.
 */
@Table(name = "tb_topic")
public class Topic extends EntityBase
{
	private String name;
	private int display;
	public Topic(){}
	public String getName()
	{
		return name;
	}
	public int getDisplay()
	{
		return display;
	}
}
