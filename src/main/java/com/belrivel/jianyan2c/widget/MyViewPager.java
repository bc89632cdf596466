/*
 * A ViewPager that neither intercepts nor consumes touch events, so swipes never turn the page and
 * only calls from code switch pages.
 */
package com.belrivel.jianyan2c.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 主页面的 ViewPager：只由底部导航栏切换页面，不响应滑动
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here also passes touches through to the page's own child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
