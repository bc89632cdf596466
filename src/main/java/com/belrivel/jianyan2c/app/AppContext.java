/*
 * Application object that stores itself in a static field during onCreate, so getInstance returns
 * null until the application has been created.
 */
package com.belrivel.jianyan2c.app;

import android.app.Application;

/**
 * 应用程序的 Application 对象（清单里登记的是它的子类 AppApplication）
 */
public class AppContext extends Application {

	private static AppContext instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static AppContext getInstance() {
		return instance;
	}

	public void stopTackingService() {
		// 本应用没有后台跟踪服务，无需停止
	}

}
