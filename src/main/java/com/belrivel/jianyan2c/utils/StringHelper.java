package com.belrivel.jianyan2c.utils;

import android.content.Context;

import com.belrivel.jianyan2c.app.AppConfig;

/**
 * 由设备唯一码生成注册码和解锁码
 */
public class StringHelper {

	// 码的长度（便于用户输入）
	private static final int CODE_LENGTH = 12;

	/**
	 * 注册码：设备唯一码 + 包名 的 MD5，大写，取前 CODE_LENGTH 位
	 */
	public static String encrypt(Context context, String code) {
		return MD5.getMD5Code2(code + "@" + context.getPackageName())
				.toUpperCase().substring(0, CODE_LENGTH);
	}

	/**
	 * 解锁码：设备唯一码 + 锁定校验码 的 MD5，大写，取前 CODE_LENGTH 位（与注册码不同）
	 */
	public static String lockString(Context context, String code) {
		return MD5.getMD5Code2(code + "#" + AppConfig.lock_key + "@" + context.getPackageName())
				.toUpperCase().substring(0, CODE_LENGTH);
	}
}
