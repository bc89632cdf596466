package com.belrivel.jianyan2c.entities;

/**
 * 随机试卷的一题（只在内存中）：t_id is the question's id in the source named by t_from.
 */
public class RandomPagerTimu
{
	private int t_id;
	private String t_from;
	public RandomPagerTimu(){}
	public int getT_id()
	{
		return t_id;
	}
	public void setT_id(int t_id)
	{
		this.t_id = t_id;
	}
	public String getT_from()
	{
		return t_from;
	}
	public void setT_from(String t_from)
	{
		this.t_from = t_from;
	}
}
