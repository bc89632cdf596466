/*
 * Builds the registration screen. The header hides its back control and shows the app name joined
 * to a registration string. Below it, a ViewPager has four tabs under a TabPageIndicator. Four
 * string-resource titles pair by index with the AFragment to DFragment instances, all handed to
 * IndicatorViewPagerAdapter through this fragment's child fragment manager. onDetach uses
 * reflection to null support Fragment's private mChildFragmentManager. getInstance shares one
 * static instance.
 */
package com.belrivel.jianyan2c.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.adapter.IndicatorViewPagerAdapter;
import com.belrivel.jianyan2c.app.BaseLazyFragment;
import com.belrivel.jianyan2c.widget.HeadView;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 注册页面
 */
public class ZhuceFragment extends BaseLazyFragment {

    private HeadView headView;

    /**
     * Parallel to fragments: the title at index i labels the page at index i, so both lists need
     * the same length and order.
     */
    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragments;
    private IndicatorViewPagerAdapter myViewPagerAdapter;

    private ViewPager pager;
    private TabPageIndicator indicator;

    private boolean isPrepared;

    public static ZhuceFragment mineFragment;

    public static ZhuceFragment getInstance() {
        if (mineFragment == null) {
            mineFragment = new ZhuceFragment();
        }
        return mineFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isPrepared = true;

        View inflate = inflater.inflate(R.layout.fragment_zhuce, null);

        headView =  (HeadView)inflate.findViewById(R.id.titlebar);
        initTitleBar();

        initfragments(inflate);

        lazyload();
        return inflate;
    }

    private void initfragments(View view) {
        indicator = (TabPageIndicator) view.findViewById(R.id.tabPageIndicator1);
        pager = (ViewPager) view.findViewById(R.id.myviewpager);



        titleList = new ArrayList<String>();
        titleList.add(getString(R.string.title_has_reg_code));
        titleList.add(getString(R.string.title_to_reg));
        titleList.add(getString(R.string.title_link_kefu));
        titleList.add(getString(R.string.title_weixin_pay));


        fragments = new ArrayList<Fragment>();
        fragments.add(AFragment.getInstance());
        fragments.add(BFragment.getInstance());
        fragments.add(CFragment.getInstance());
        fragments.add(DFragment.getInstance());

        // The child fragment manager makes the four pages children of this fragment rather than of
        // the host activity.
        myViewPagerAdapter = new IndicatorViewPagerAdapter(getChildFragmentManager(), pager, fragments, titleList);
        pager.setAdapter(myViewPagerAdapter);
        // The indicator starts on the first tab, index 0.
        indicator.setViewPager(pager, 0);
        // ViewPager raises limits below 1 to its default of 1, so one neighbouring page on each
        // side is still kept alive.
        pager.setOffscreenPageLimit(0);
    }

    /**
     * 初始化头部栏（HeadView）
     */
    private void initTitleBar() {
        // Hides the back control, since this is a top-level page.
        headView.setGobackInVisible();

        String ex_title = getString(R.string.app_name);
        String ex_reg_str =  getString(R.string.reg_str);
        // With an app name "X" and registration string "Y", the title becomes "X.Y".
        ex_title = ex_title + "." + ex_reg_str;

        headView.setTitle(ex_title);
    }

    @Override
    protected void lazyload() {
        // It runs only once both isPrepared and isVisible are true; clearing isPrepared stops it
        // from running again until the view is recreated.
        if (isPrepared && isVisible) {
            isPrepared = false;

        }

    }

    /**
     * 通过反射清空 mChildFragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The field is looked up by its private name on the support Fragment class, and
            // clearing it lets a later attach build a fresh child manager. If that name is absent
            // or not writable, the checked exception is rethrown unchecked and detaching fails.
            Field declaredField = Fragment.class.getDeclaredField("mChildFragmentManager");
            declaredField.setAccessible(true);
            declaredField.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
