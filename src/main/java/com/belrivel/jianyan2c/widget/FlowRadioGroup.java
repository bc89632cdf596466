/*
 * Replaces RadioGroup's single-row layout with a wrapping flow. onMeasure and onLayout walk the
 * visible children in the same order and apply the same wrap rule, so the lines they form agree.
 * onMeasure sizes the group to its widest line and to the sum of its line heights. onLayout then
 * places each child using the size it was given in that earlier measure pass.
 */
package com.belrivel.jianyan2c.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 能够自动换行的 RadioGroup：选项按钮从左到右排列，一行放不下时换到下一行。
 * 选中逻辑仍由 RadioGroup 负责（按钮须是它的直接子控件）。
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the width is UNSPECIFIED there is no limit, so every child stays on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Passing zero for the used width and height measures each child against the whole
            // space the parent offers, less padding and the child's margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // This cast works because RadioGroup's layout params extend MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // 当前行放不下，换行
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last line never triggers a wrap, so its height is added here after the loop. With no
        // visible children the measured height is just the padding.
        usedHeight += lineHeight;
        // resolveSize takes an EXACTLY size as given and clamps the wanted size to an AT_MOST
        // limit.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap width comes from the final bounds. It must match the width seen in onMeasure,
        // or the lines placed here would differ from the lines that were sized.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                top += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The child's own left and top margins are added here, while lineWidth and lineHeight
            // advance by the sizes that include margins.
            int left = getPaddingLeft() + lineWidth + lp.leftMargin;
            child.layout(left, top + lp.topMargin,
                    left + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
