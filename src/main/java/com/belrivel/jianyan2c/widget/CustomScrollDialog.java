/*
 * Behaves exactly like the CustomDialog builder, but uses a layout whose content scrolls. Only
 * create is overridden: it builds a CustomScrollDialog with that layout through the shared build.
 */
package com.belrivel.jianyan2c.widget;

import android.content.Context;

import com.belrivel.jianyan2c.R;

/**
 * 可滚动的提示对话框：内容放在 ScrollView 里，用来显示得分、解析等较长的报告。
 * 按钮只回调监听器（参数是对话框本身），关闭由调用者自己 dismiss。
 */
public class CustomScrollDialog extends CustomDialog {

    public CustomScrollDialog(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * The narrowed return type lets callers get a CustomScrollDialog without a cast.
         */
        @Override
        public CustomScrollDialog create() {
            CustomScrollDialog dialog = new CustomScrollDialog(context);
            build(dialog, R.layout.dialog_custom_scroll);
            return dialog;
        }
    }
}
