/*
 * Builds a title bar by inflating the common title-bar layout into this RelativeLayout. It then
 * binds a title text, two back images and two right-hand text views, and exposes setters for their
 * text, visibility and click listeners. The first back image finishes the hosting activity through
 * AppManager. The second starts hidden and does nothing until a listener is set.
 */
package com.belrivel.jianyan2c.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.app.AppManager;

/**
 * 标题栏
 */
public class HeadView extends RelativeLayout {

    private TextView titleView;
    private ImageView goback;
    private ImageView goback2;

    private TextView rightView;
    private TextView rightView2;

    public HeadView(Context context) {
        super(context);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Only this constructor inflates the layout and binds the views, so the setters below depend
     * on it having run.
     */
    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    private void initview(final Context context) {
        // Passing true attaches the inflated views to this bar, so findViewById can reach them
        // right after.
        LayoutInflater.from(context).inflate(R.layout.common_titlebar_view,
                this, true);
        findView();

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    // The cast holds only when the context that built the bar is an Activity.
                    AppManager.getAppManager().finishActivity((Activity) context);
                }
            }
        });
        // The second back image stays hidden until setGoback2Visible is called.
        setGoback2InVisible();
    }

    private void findView() {
        titleView = (TextView) findViewById(R.id.tv_headview_content);
        goback = (ImageView) findViewById(R.id.iv_headview_goback);

        rightView = (TextView) findViewById(R.id.iv_right_view);
        rightView2 = (TextView) findViewById(R.id.iv_right_view2);
        goback2 = (ImageView) findViewById(R.id.iv_headview_goback2);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setGobackVisible() {
        goback.setVisibility(VISIBLE);
    }

    public void setGobackInVisible() {
        goback.setVisibility(GONE);
    }

    /**
     * Only shows the right text view; its text and listener are set by the next two methods.
     */
    public void setRightResource() {
        rightView.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setRightListener(OnClickListener clickListener) {
        rightView.setOnClickListener(clickListener);
    }

    public void setRight2Resource() {
        rightView2.setVisibility(VISIBLE);
    }

    public void setRight2Text(String text) {
        rightView2.setText(text);
    }

    public void setRight2Listener(OnClickListener clickListener) {
        rightView2.setOnClickListener(clickListener);
    }

    public void setGoback2Visible() {
        goback2.setVisibility(VISIBLE);
    }

    public void setGoback2InVisible() {
        goback2.setVisibility(GONE);
    }

    public void setGoback2Listener(OnClickListener clickListener) {
        goback2.setOnClickListener(clickListener);
    }

}
