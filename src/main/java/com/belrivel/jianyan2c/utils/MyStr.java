/*
 * Encodes a string as the Base64 of a prefix followed by the Base64 of the text; decoding
 * recomputes the prefix's encoded form and cuts the input at that length minus one before decoding
 * the rest. The one-argument forms use AppConfig.pre as the prefix, so encode and decode must be
 * given the same prefix.
 */
package com.belrivel.jianyan2c.utils;

import android.util.Base64;

import com.belrivel.jianyan2c.app.AppConfig;

public class MyStr {
	
	/**
	 * 加密字符
	 * @param pre
	 * @param str
	 * @return
	 */
	public static String encodeData(String pre,String str){
		 String Base64str=new String(Base64.encodeToString(str.getBytes(), Base64.DEFAULT)); 
		 String Base64Pre=new String(Base64.encodeToString(pre.getBytes(), Base64.DEFAULT));
		return Base64Pre+Base64str;
	}
	
	public static String decodeData(String pre,String str){
		String Base64Pre=new String(Base64.encodeToString(pre.getBytes(), Base64.DEFAULT));
		int k=Base64Pre.length()-1;
		String str_tmp=str.substring(k);
		return new String(Base64.decode(str_tmp, Base64.DEFAULT));
	}
	
	public static String encodeData(String str){
		return encodeData(AppConfig.pre,str);
	}
	
	public static String decodeData(String str){
		return decodeData(AppConfig.pre,str);
	}
}
