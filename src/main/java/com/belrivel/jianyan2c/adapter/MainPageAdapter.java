/*
 * Feeds a ViewPager from a caller-supplied fragment list: the page count is the list size and page
 * i is element i.
 */
package com.belrivel.jianyan2c.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 主界面 ViewPager 的适配器，每页一个 Fragment
 */
public class MainPageAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public MainPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		// The caller's list is held by reference, so later changes to it change what getItem and
		// getCount return.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
