package com.belrivel.jianyan2c.entities;

/**
 * Base of the stored entities: the table's primary key id.
 */
public class EntityBase
{
	private int id;
	public EntityBase(){}
	public int getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id = id;
	}
}
