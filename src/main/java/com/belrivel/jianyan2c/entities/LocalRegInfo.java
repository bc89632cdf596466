/*
 * Maps a row of tb_reg_info with one string field, encode_string_info, which is stored and
 * returned exactly as set.
 */
package com.belrivel.jianyan2c.entities;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tb_reg_info")
public class LocalRegInfo extends EntityBase
{
	private String encode_string_info;
	public LocalRegInfo()
	{}
	
	public String getEncode_string_info()
	{
		return encode_string_info;
	}

	public void setEncode_string_info(String encode_string_info)
	{
		this.encode_string_info = encode_string_info;
	}
}
