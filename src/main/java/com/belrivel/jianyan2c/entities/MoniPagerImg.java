/*
 * Maps a row of tb_moni_pager_img that pairs a pager_id with a pager_img string, the same shape as
 * ZhentiPagerImg.
 */
package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

/**
 * @table tb_moni_pager_img
 * 
 */
@Table(name = "tb_moni_pager_img")
public class MoniPagerImg extends EntityBase
{

	public MoniPagerImg()
	{
	}

	// pager_id
	private int pager_id;
	/**
	 * Held as a plain string; the setter stores any value, including null.
	 */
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
