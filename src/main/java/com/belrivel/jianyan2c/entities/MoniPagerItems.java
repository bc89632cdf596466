/*
 * Maps one item row of tb_moni_pager_items with pager_id, t_num, text fields and int flags. Its
 * fields match PagerItems one for one, but only this class carries a @Table binding.
 */
package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 试卷项目表
 * 
 * @table tb_moni_pager_items
 * 1. encoded  int 默认为0表示未加密
 *    已经加密为1
 * 2. n_xuanxiang  int 备选项数目
 * 3. is_html 表示是不是html字符串  
 */
@Table(name = "tb_moni_pager_items")
public class MoniPagerItems extends EntityBase
{
	public MoniPagerItems()
	{
	}
	// pager_id
	private int pager_id;
	// biaozhunxuanxiang
	private String biaozhunxuanxiang;
	// tixing_tag
	private String tixing_tag;
	// t_num
	private int t_num;
	// t_content
	private String t_content;
	// t_jiexi
	private String t_jiexi;
	/**
	 * Plain int with no validation: the setter stores any value, not only the 0 and 1 named in the
	 * class comment.
	 */
	private int encoded;
	/**
	 * n_xuanxiang and is_html are also plain ints that the setters store without checks.
	 */
	private int n_xuanxiang;
	private int is_html;
	
	/**
	 * Plain int passed in and out unchanged; nothing here ties it to pager_id.
	 */
	private int topic_id;
	

	public int getPager_id() {
		return pager_id;
	}

	public void setPager_id(int pager_id) {
		this.pager_id = pager_id;
	}

	public String getBiaozhunxuanxiang() {
		return biaozhunxuanxiang;
	}

	public void setBiaozhunxuanxiang(String biaozhunxuanxiang) {
		this.biaozhunxuanxiang = biaozhunxuanxiang;
	}

	public String getTixing_tag() {
		return tixing_tag;
	}

	public void setTixing_tag(String tixing_tag) {
		this.tixing_tag = tixing_tag;
	}

	public int getT_num() {
		return t_num;
	}

	public void setT_num(int t_num) {
		this.t_num = t_num;
	}

	public String getT_content() {
		return t_content;
	}

	public void setT_content(String t_content) {
		this.t_content = t_content;
	}

	public String getT_jiexi() {
		return t_jiexi;
	}

	public void setT_jiexi(String t_jiexi) {
		this.t_jiexi = t_jiexi;
	}

	public int getEncoded()
	{
		return encoded;
	}

	public void setEncoded(int encoded)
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

	public int getTopic_id()
	{
		return topic_id;
	}

	public void setTopic_id(int topic_id)
	{
		this.topic_id = topic_id;
	}

	

}
