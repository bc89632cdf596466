/*
 * Hosts three pages (exam, registration, system info) in a MyViewPager, switched by a bottom
 * RadioGroup. onCreate registers with AppManager, requests storage and phone-state permissions,
 * and runs Common.initDatabase2 on a thread that it waits for. It then builds the pages and clicks
 * the first radio button to show page 0. Each radio button's tag holds its page index as text,
 * which onCheckedChanged parses to recolor the buttons and move the pager. Pressing back twice
 * within two seconds exits through AppManager.
 */
package com.belrivel.jianyan2c;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.belrivel.jianyan2c.adapter.MainPageAdapter;
import com.belrivel.jianyan2c.app.AppManager;
import com.belrivel.jianyan2c.fragment.ExamFragment;
import com.belrivel.jianyan2c.fragment.SysinfoFragment;
import com.belrivel.jianyan2c.fragment.ZhuceFragment;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 程序的主Activity
 *
 *
 *
 */
public class MainActivity extends FragmentActivity implements
        OnCheckedChangeListener {

    private MyViewPager mainPager;
    private RadioGroup radioGroup;
    private FragmentManager fm;
    /**
     * The list order fixes the page indices 0, 1 and 2, which the radio buttons' tags must match.
     */
    private ArrayList<Fragment> fragments;
    // 保存着本次按下返回键时刻的毫秒时间
    private long firstTime;
    // 保存着上一次按下返回键时刻的毫秒时间
    private long secondTime;
    // 记录两次按下back键时间差
    private long spaceTime;

    /**
     * 点击某个按钮时做的样式转换
     *
     * @param checked 被选中按钮的序号
     * @param count   按钮总数
     */
    private void selectRadioButton(int checked, int count) {
        // 遍历每一个按钮，如果它是被选中了，则把它的字体颜色设置成橙色，否则的话设置成黑色
        for (int i = 0; i < count; i++) {
            // The selected button turns orange (240, 88, 38) and the others black. Every child up
            // to count is cast to RadioButton, so the bar may contain only radio buttons.
            if (checked == i) {
                ((RadioButton) radioGroup.getChildAt(i)).setTextColor(Color
                        .rgb(240, 88, 38));
            } else {
                ((RadioButton) radioGroup.getChildAt(i))
                        .setTextColor(Color.rgb(0, 0, 0));
            }

        }
        // 设置第index页面
        mainPager.setCurrentItem(checked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addMainActivity(this);
        AppManager.getAppManager().addActivity(this);
        ActivityCompat
                .requestPermissions(
                        this,
                        new String[]{
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_PHONE_STATE},
                        1);
        // requestWindowFeature has to run before setContentView, which is why it comes before the
        // layout is set below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Thread cthread = new Thread(new Runnable() {
            @Override
            public void run() {
                Common.initDatabase2(MainActivity.this);
            }
        });
        try {
            cthread.start();
            // join blocks the main thread until the database setup finishes, so the layout and
            // fragments are built only after it. If the wait is interrupted, the trace is printed
            // and onCreate goes on.
            cthread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_main);
        mainPager = (MyViewPager) findViewById(R.id.myviewpager);
        radioGroup = (RadioGroup) findViewById(R.id.bottom_bar);
        initViews();// 初始化页面
        // The listener is attached before the simulated click on the first button, so that click
        // reaches onCheckedChanged and selects page 0.
        radioGroup.setOnCheckedChangeListener(this);
        ((RadioButton) radioGroup.getChildAt(0)).performClick();// 模拟第一个按钮点击事件
    }

    private void initViews() {
        // 初始化页面
        fm = getSupportFragmentManager();
        fragments = new ArrayList<Fragment>();
        fragments.add(ExamFragment.getInstance());
        fragments.add(ZhuceFragment.getInstance());
        fragments.add(SysinfoFragment.getInstance());

        mainPager.setAdapter(new MainPageAdapter(fm, fragments));

        // 获取引用，设置注册箭头
        RadioButton rbt_reg = (RadioButton) findViewById(R.id.rbt_reg);

        // INVISIBLE hides the registration button once the app is registered but keeps its space,
        // so the other buttons stay in place.
        if (Common.AppIsReged(this)) {
            rbt_reg.setVisibility(View.INVISIBLE);
        } else {
            rbt_reg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tag must be a String holding an integer; any other tag throws ClassCastException or
        // NumberFormatException.
        int checked = Integer.parseInt((String) ((RadioButton) group
                .findViewById(checkedId)).getTag());
        selectRadioButton(checked, group.getChildCount());
    }

    /**
     * 双击退出App
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.firstTime = System.currentTimeMillis();
            // secondTime starts at 0, so the first press gives a huge gap and only shows the hint.
            // For example, presses at 10000 ms and 11500 ms give a gap of 1500, which exits.
            this.spaceTime = this.firstTime - this.secondTime;
            this.secondTime = this.firstTime;
            if (this.spaceTime > 2000L) {
                String exitinfo = "再按一次退出" + this.getString(R.string.app_name);
                Toast.makeText(this, exitinfo, Toast.LENGTH_SHORT)
                        .show();
                // Returns before super.onKeyDown, so this press only shows the hint.
                return false;
            }
            // On a second press within 2000 ms the app exits through AppManager, and the event
            // still reaches super.onKeyDown.
            AppManager.getAppManager().AppExit(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
