/*
 * Maps a row of tb_zhenti_pager_img that pairs a pager_id with a pager_img string;
 * ZhentiPagerImgDb.getModel returns the first such row for a given pager_id.
 */
package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

@Table(name="tb_zhenti_pager_img")
public class ZhentiPagerImg extends EntityBase
{
	public ZhentiPagerImg()
	{	}
	private int pager_id;
	private String pager_img;
	
	public int getPager_id() {
		return pager_id;
	}
	
	public void setPager_id(int pager_id) {
		this.pager_id = pager_id;
	}
	
	public String getPager_img() {
		return pager_img;
	}
	
	public void setPager_img(String pager_img) {
		this.pager_img = pager_img;
	}
	
}
