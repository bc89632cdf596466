/*
 * Maps a row of tb_monipager_tag that carries only a monipageritem_id beyond what it inherits from
 * EntityBase.
 */
package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 
 * @table tb_monipager_tag   
 *
 */
@Table(name = "tb_monipager_tag")
public class LocalMonipagerTag extends EntityBase
{
	private int monipageritem_id;

	public LocalMonipagerTag(){}

	public int getMonipageritem_id()
	{
		return monipageritem_id;
	}

	public void setMonipageritem_id(int monipageritem_id)
	{
		this.monipageritem_id = monipageritem_id;
	}
	
	
	
}
