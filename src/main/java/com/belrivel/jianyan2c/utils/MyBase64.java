package com.belrivel.jianyan2c.utils;

import android.util.Base64;

public class MyBase64 {
	 
    /**
    * Base64 编码
    * @param str
    * @return
    */
   public static String encode(String str) {
       byte[] encode = str.getBytes();
       return new String(Base64.encodeToString(encode,Base64.DEFAULT));
   }
   /**
    * Base64 解码
    * @param str
    * @return
    */
   public static String decode(byte[] str) {
      return new String(
                      Base64.decode(str,Base64.DEFAULT));
   }

}
