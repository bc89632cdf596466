/*
 * Pager adapter that adds page titles to MainPageAdapter's one-fragment-per-page model, reading a
 * title list by the same index as the fragment list.
 */
package com.belrivel.jianyan2c.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * 带标题的 ViewPager 适配器，标题供 TabPageIndicator 显示
 */
public class IndicatorViewPagerAdapter extends MainPageAdapter {

	private ArrayList<String> titles;

	// pager：调用方自己设置适配器和指示器，这里不用它
	public IndicatorViewPagerAdapter(FragmentManager fm, ViewPager pager,
			ArrayList<Fragment> fragments, ArrayList<String> titles) {
		super(fm, fragments);
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles needs at least as many entries as the fragment list, or later pages throw
		// IndexOutOfBoundsException here.
		return titles.get(position);
	}

}
