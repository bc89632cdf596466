/*
 * Maps a row of tb_monipager_error holding a monipageritem_id and two int counters, error_count
 * and right_count. The setters store values as given, with no check on range or sign.
 */
package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tb_monipager_error")
public class LocalMonipagerError extends EntityBase
{
	private int monipageritem_id;
	private int error_count;
	private int right_count;
	public LocalMonipagerError(){}
	public int getMonipageritem_id()
	{
		return monipageritem_id;
	}
	public void setMonipageritem_id(int monipageritem_id)
	{
		this.monipageritem_id = monipageritem_id;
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
