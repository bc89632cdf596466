/*
 * Decodes str with MyStr.decodeData only when AppConfig.data_encode_status is set, and returns it
 * unchanged otherwise.
 */
package com.belrivel.jianyan2c.db;

import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.utils.MyStr;

public class MyStrDecode {

	/**
	 * 根据配置返回解密后的数据或原数据
	 * @param str
	 * @return
	 */
	public static String getDecodedString(String str) {
		if (AppConfig.data_encode_status) {//数据解密配置开启
			// Empty strings bypass decoding; str must not be null while the flag is on.
			if (!str.isEmpty()) {
				return MyStr.decodeData(str);
			} else {
				return str;
			}
		} else {
			return str;
		}
	}
}
