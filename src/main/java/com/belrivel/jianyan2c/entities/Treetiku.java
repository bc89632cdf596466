/*
 * Maps a row of tb_treetiku, a link row that ties an item (named by the string t_from and the int
 * t_id) to a category cate_id. TreetikuDb reads these rows by cate_id, and by t_from together with
 * t_id.
 */
package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 题目分类关联表
 * 
 *@table tb_treetiku
 */
@Table(name = "tb_treetiku")
public class Treetiku extends EntityBase
{
	public Treetiku()
	{}

	// t_from
	private String t_from;

	// t_id
	private int t_id;


	// cate_id
	private int cate_id;

	public String getT_from()
	{
		return t_from;
	}

	public void setT_from(String t_from)
	{
		this.t_from = t_from;
	}

	public int getT_id()
	{
		return t_id;
	}

	public void setT_id(int t_id)
	{
		this.t_id = t_id;
	}


	public int getCate_id()
	{
		return cate_id;
	}

	public void setCate_id(int cate_id)
	{
		this.cate_id = cate_id;
	}
}
