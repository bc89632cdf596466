/*
 * Maps one row of tb_tiku with timu, biaozhunxuanxiang, jiexi, tixing_tag, topic_id and the int
 * flags display, encoded, n_xuanxiang and is_html. TreetikuDb.getTreetikuItem collects these
 * objects through TikuDb.getTiku, using the t_id values from tb_treetiku link rows.
 */
package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 
 * @table tb_tiku
 */
@Table(name = "tb_tiku")
public class Tiku extends EntityBase
{
	private String timu;
	private String biaozhunxuanxiang;
	private String jiexi;
	private int topic_id;
	//display''0不显示，1显示
	private int display;
	/**
	 * encoded, n_xuanxiang and is_html share their names with the fields in MoniPagerItems and
	 * PagerItems, and here too the setters store any int unchecked.
	 */
	private int encoded;
	private int n_xuanxiang;
	private int is_html;
	private String tixing_tag;
	
	public Tiku(){	}
	
	public String getTimu()
	{
		return timu;
	}

	public void setTimu(String timu)
	{
		this.timu = timu;
	}

	public String getBiaozhunxuanxiang()
	{
		return biaozhunxuanxiang;
	}

	public void setBiaozhunxuanxiang(String biaozhunxuanxiang)
	{
		this.biaozhunxuanxiang = biaozhunxuanxiang;
	}

	public String getJiexi()
	{
		return jiexi;
	}

	public void setJiexi(String jiexi)
	{
		this.jiexi = jiexi;
	}

	public int getTopic_id()
	{
		return topic_id;
	}

	public void setTopic_id(int topic_id)
	{
		this.topic_id = topic_id;
	}

	public int getDisplay()
	{
		return display;
	}

	/**
	 * Stores any int, not only the 0 and 1 named above.
	 */
	public void setDisplay(int display)
	{
		this.display = display;
	}

	public int getEncoded()
	{
		return encoded;
	}

	public void setEncoded( int encoded)
	{
		this.encoded = encoded;
	}

	public int getN_xuanxiang()
	{
		return n_xuanxiang;
	}

	public void setN_xuanxiang(int n_xuanxiang)
	{
		this.n_xuanxiang = n_xuanxiang;
	}

	public int getIs_html()
	{
		return is_html;
	}

	public void setIs_html(int is_html)
	{
		this.is_html = is_html;
	}

	public String getTixing_tag()
	{
		return tixing_tag;
	}

	public void setTixing_tag(String tixing_tag)
	{
		this.tixing_tag = tixing_tag;
	}
}
