package com.belrivel.jianyan2c.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class ActivitySwitch {

	/**
	 * 打开页面，bundle 为 null 时不带参数；也可以在工作线程里调用
	 * @param cls 要打开的页面
	 * @param bundle 参数
	 * @param context
	 */
	public static void openActivity(Class<?> cls, Bundle bundle, Context context) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// 不是 Activity 的 context 需要新任务栈
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
