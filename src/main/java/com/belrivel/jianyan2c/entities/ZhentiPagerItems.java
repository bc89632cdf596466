/*
 * Defines a persistent record that the xUtils Table annotation maps to the table
 * tb_zhenti_pager_items, with ten fields on top of whatever EntityBase supplies. Each field has a
 * plain getter and setter pair with no checks or conversion, so callers get back exactly what was
 * set.
 */
package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tb_zhenti_pager_items")
public class ZhentiPagerItems extends EntityBase {
	private int pager_id;
	private String biaozhunxuanxiang;
	private String tixing_tag;
	private int t_num;
	private String t_content;
	private String t_jiexi;
	/**
	 * encoded and is_html are stored as raw ints, and nothing in this class reads them as flags,
	 * so any meaning of their values lies with the code that writes and reads the table.
	 */
	private int encoded;
	private int n_xuanxiang;
	private int is_html;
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
	public int getEncoded() {
		return encoded;
	}
	public void setEncoded(int encoded) {
		this.encoded = encoded;
	}
	public int getN_xuanxiang() {
		return n_xuanxiang;
	}
	public void setN_xuanxiang(int n_xuanxiang) {
		this.n_xuanxiang = n_xuanxiang;
	}
	public int getIs_html() {
		return is_html;
	}
	public void setIs_html(int is_html) {
		this.is_html = is_html;
	}
	public int getTopic_id() {
		return topic_id;
	}
	public void setTopic_id(int topic_id) {
		this.topic_id = topic_id;
	}

}
