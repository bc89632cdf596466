package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 本地题库标记：one row per marked question-bank question (t_id is the Tiku id).
 */
@Table(name = "tb_tiku_tag")
public class LocalTikuTag extends EntityBase
{
	private int t_id;
	public LocalTikuTag(){}
	public int getT_id()
	{
		return t_id;
	}
	public void setT_id(int t_id)
	{
		this.t_id = t_id;
	}
}
