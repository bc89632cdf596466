package com.belrivel.jianyan2c.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * 能够自动换行的控件
 */
public class AutoNextLineLinearlayout extends LinearLayout {

    Hashtable map = new Hashtable();
    int mLeft, mRight, mTop, mBottom;

    public AutoNextLineLinearlayout(Context context) {
        super(context);
    }

    public AutoNextLineLinearlayout(Context context, int resultCode, int requestCode) {
        super(context);
    }

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec as given. The mode is ignored, so an UNSPECIFIED parent
        // passes its size through unchanged.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        mLeft = 0;
        mRight = 0;
        mTop = 5;
        mBottom = 0;

        // index of the first child in the current row
        int lineStart = 0;
        // lowest bottom of the children placed so far
        int maxBottom = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // A 0 spec is UNSPECIFIED for both axes, so each child reports its natural size and is
            // never constrained to the row width.
            child.measure(0, 0);
            Position position = new Position();
            // Left edge = padding + the widths of the earlier children in this row + 8 each. With
            // widths 50 and 60 before it, the third child starts at padding+126.
            mLeft = getPosition(i - lineStart, i);
            mRight = mLeft + child.getMeasuredWidth();
            // The child whose right edge, with the gaps and both paddings, passes the width starts
            // a new row at the left padding, 15 below the lowest bottom of the rows above.
            if (mRight + getPaddingRight() > width) {

                mLeft = getPaddingLeft();
                mRight = mLeft + child.getMeasuredWidth();
                mTop = maxBottom + 15;
                lineStart = i;
            }
            mBottom = mTop + child.getMeasuredHeight();
            maxBottom = Math.max(maxBottom, mBottom);

            position.left = mLeft;
            position.top = mTop + 3;
            position.right = mRight;
            position.bottom = mBottom;
            map.put(child, position);

        }
        // The height is the lowest bottom of the children placed. With no children it stays 0.
        setMeasuredDimension(width, maxBottom);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Positions come from the last measure pass. A child with no stored entry is not laid
            // out.
            Position pos = (Position) map.get(child);
            if (pos != null) {
                child.layout(pos.left, pos.top, pos.right, pos.bottom);
            }
        }
    }

    /**
     * 获取每个View的起始坐标
     */
    public int getPosition(int i, int j) {
        // The recursion walks back i children within the current row, so its depth grows with row
        // length.
        if (i > 0) {
            return getPosition(i - 1, j - 1)
                    + getChildAt(j - 1).getMeasuredWidth() + 8;
        } else {
            return getPaddingLeft();
        }
    }

    private class Position {
        int left;
        int top;
        int right;
        int bottom;

        Position() {
        }
    }
}
