/*
 * Looks up this package's own versionCode through the PackageManager, returning 0 if the package
 * info cannot be found.
 */
package com.belrivel.jianyan2c.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本
 */
public class Version {

	/**
	 * 获取本应用的版本号（versionCode），取不到时返回 0
	 */
	public static int getversionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
