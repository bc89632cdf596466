/*
 * Base page activity: onCreate turns off the window title bar and registers the activity with
 * AppManager, and subclasses get both by calling super.onCreate before setting their layout.
 */
package com.belrivel.jianyan2c;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.belrivel.jianyan2c.app.AppManager;

/**
 * 各个页面的基类：不要系统标题栏（页面自带 HeadView），并把页面登记到 AppManager
 */
public class Base2Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 须在子类的 setContentView 之前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
	}

}
