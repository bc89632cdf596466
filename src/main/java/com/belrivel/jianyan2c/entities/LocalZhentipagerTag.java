/*
 * Maps a row of tb_zhentipager_tag holding one zhentipageritems_id; this field name has a plural
 * "items", unlike zhentipageritem_id in LocalZhentipagerError.
 */
package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tb_zhentipager_tag")
public class LocalZhentipagerTag extends EntityBase
{
	private int zhentipageritems_id;
	public LocalZhentipagerTag(){	}
	public int getZhentipageritems_id()
	{
		return zhentipageritems_id;
	}
	public void setZhentipageritems_id(int zhentipageritems_id)
	{
		this.zhentipageritems_id = zhentipageritems_id;
	}

}
