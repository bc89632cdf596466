package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 本地错题本：per question-bank question (t_id is the Tiku id), counts of wrong and right answers.
 */
@Table(name = "tb_user_test")
public class LocalUserTest extends EntityBase
{
	private int t_id;
	private int error_count;
	private int right_count;
	public LocalUserTest(){}
	public int getT_id()
	{
		return t_id;
	}
	public void setT_id(int t_id)
	{
		this.t_id = t_id;
	}
	public int getError_count()
	{
		return error_count;
	}
	public void setError_count(int error_count)
	{
		this.error_count = error_count;
	}
	public int getRight_count()
	{
		return right_count;
	}
	public void setRight_count(int right_count)
	{
		this.right_count = right_count;
	}
}
