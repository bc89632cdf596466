/*
 * Holds one result item that is identified by t_id together with t_from_tag. The other fields
 * (t_from, jiexi, n_xuanxiang, biaozhun_xuanxiang_str, timu, tixing_tag) play no part in equals or
 * hashCode. Two items with the same id and tag therefore collapse into one entry in a HashSet.
 */
package com.belrivel.jianyan2c.entities;

public class SearchItem
{
	
	private int t_id;
	private String t_from_tag;
	/**
	 * Separate from t_from_tag and not used in equality.
	 */
	private String t_from;
	private String jiexi;
	private int n_xuanxiang;
	private String biaozhun_xuanxiang_str;
	private String timu;
	private String tixing_tag;
	
	public int getT_id()
	{
		return t_id;
	}
	public void setT_id(int t_id)
	{
		this.t_id = t_id;
	}
	public String getT_from_tag()
	{
		return t_from_tag;
	}
	public void setT_from_tag(String t_from_tag)
	{
		this.t_from_tag = t_from_tag;
	}
	public String getT_from()
	{
		return t_from;
	}
	public void setT_from(String t_from)
	{
		this.t_from = t_from;
	}
	public String getJiexi()
	{
		return jiexi;
	}
	public void setJiexi(String jiexi)
	{
		this.jiexi = jiexi;
	}
	public int getN_xuanxiang()
	{
		return n_xuanxiang;
	}
	public void setN_xuanxiang(int n_xuanxiang)
	{
		this.n_xuanxiang = n_xuanxiang;
	}
	public String getBiaozhun_xuanxiang_str()
	{
		return biaozhun_xuanxiang_str;
	}
	public void setBiaozhun_xuanxiang_str(String biaozhun_xuanxiang_str)
	{
		this.biaozhun_xuanxiang_str = biaozhun_xuanxiang_str;
	}
	public String getTimu()
	{
		return timu;
	}
	public void setTimu(String timu)
	{
		this.timu = timu;
	}
	public String getTixing_tag()
	{
		return tixing_tag;
	}
	public void setTixing_tag(String tixing_tag)
	{
		this.tixing_tag = tixing_tag;
	}
	
	@Override
	public boolean equals(Object o)  //t_id和t_from_tag都相同时视为同一个对象
    {  
        SearchItem r = (SearchItem) o;  
        if(this.t_id == r.t_id && this.t_from_tag.equals(r.t_from_tag))  
        	return true;  
        else   
        	return false;  
    }  
	
	@Override
    public int hashCode()  //由t_id和t_from_tag拼接的字符串生成hashCode，与equals保持一致
    {  
        String int_str = String.valueOf(t_id);
        // t_id 12 with tag "A" hashes the string "12A". t_id 1 with tag "2A" gives the same string
        // and hash but is not equal under equals, which the hashCode contract allows.
        String str = int_str + t_from_tag;
        return str.hashCode();
    } 
}
