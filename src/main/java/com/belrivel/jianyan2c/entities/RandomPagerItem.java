/*
 * In-memory record of one random-paper question: its id, its source and its standard answer
 * string, of which only the answer has a getter.
 */
package com.belrivel.jianyan2c.entities;

/**
 * 随机试卷一题的标准答案（只在内存中），kept in AppApplication.RandomPagerItems.
 */
public class RandomPagerItem
{
	private int t_id;
	private String t_from;
	private String biaozhunxuanxiang_str;
	public RandomPagerItem(){}
	public void setT_id(int t_id)
	{
		this.t_id = t_id;
	}
	public void setT_from(String t_from)
	{
		this.t_from = t_from;
	}
	public String getBiaozhunxuanxiang_str()
	{
		return biaozhunxuanxiang_str;
	}
	public void setBiaozhunxuanxiang_str(String biaozhunxuanxiang_str)
	{
		this.biaozhunxuanxiang_str = biaozhunxuanxiang_str;
	}
}
