package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 本地笔记：the note text and the id of the topic it belongs to.
 */
@Table(name = "tb_mynote")
public class LocalMynote extends EntityBase
{
	private String content;
	private int topic_id;
	public LocalMynote(){}
	public String getContent()
	{
		return content;
	}
	public void setContent(String content)
	{
		this.content = content;
	}
	public int getTopic_id()
	{
		return topic_id;
	}
	public void setTopic_id(int topic_id)
	{
		this.topic_id = topic_id;
	}
}
