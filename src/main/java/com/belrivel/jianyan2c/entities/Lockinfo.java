/*
 * Maps a row of tb_lockinfo with one string field, weiyicode, which is kept exactly as set.
 */
package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tb_lockinfo")
public class Lockinfo extends EntityBase
{
	private String weiyicode;

	public Lockinfo()
	{}
	
	public String getWeiyicode()
	{
		return weiyicode;
	}


	public void setWeiyicode(String weiyicode)
	{
		this.weiyicode = weiyicode;
	}
}
