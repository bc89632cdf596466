/*
 * Maps a row of tb_zhentipager_error holding a zhentipageritem_id and two int counters,
 * error_count and right_count. It has the same shape as LocalMonipagerError but a different item
 * id field, and its setters do no checks.
 */
package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tb_zhentipager_error")
public class LocalZhentipagerError extends EntityBase
{
	private int zhentipageritem_id;
	private int error_count;
	private int right_count;
	public LocalZhentipagerError(){}
	public int getZhentipageritem_id()
	{
		return zhentipageritem_id;
	}
	public void setZhentipageritem_id(int zhentipageritem_id)
	{
		this.zhentipageritem_id = zhentipageritem_id;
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
