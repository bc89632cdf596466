/*
 * Builds a prompt dialog with a fluent builder. Each setter stores one value and returns the
 * builder. create makes the dialog and passes it to build, which inflates a layout, fills the
 * title and message, wires or hides the two buttons and sets the layout as the dialog's content.
 * Subclass builders call build with their own layout id, so any such layout must hold views with
 * the ids dialog_title, dialog_message, dialog_positive and dialog_negative. Setters take effect
 * only if they are called before create, because build reads the fields once.
 */
package com.belrivel.jianyan2c.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belrivel.jianyan2c.R;

/**
 * 自定义提示对话框：标题、内容、确定/关闭按钮。
 * 按钮只回调监听器（参数是对话框本身），关闭由调用者自己 dismiss。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Protected so that subclass builders can pass it to their own dialog constructors in an
         * overridden create.
         */
        protected Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null text makes build hide the button. A non-null text with a null listener shows a
         * button whose click does nothing.
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            build(dialog, R.layout.dialog_custom);
            return dialog;
        }

        /** 把标题、内容和按钮装进 layoutId 布局，作为 dialog 的内容；返回这个布局 */
        protected View build(final Dialog dialog, int layoutId) {
            // This must run before setContentView below, because Dialog only accepts window
            // feature requests before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with no parent; the view is attached to the window only by setContentView
            // at the end.
            View layout = LayoutInflater.from(context).inflate(layoutId, null);

            TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
            // Unlike the message, a null title hides its view instead of showing empty text.
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);

            Button positive = (Button) layout.findViewById(R.id.dialog_positive);
            if (positiveButtonText != null) {
                positive.setText(positiveButtonText);
                // The listener field is read when the button is clicked, not while building, and a
                // null listener turns the click into a no-op.
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            } else {
                positive.setVisibility(View.GONE);
            }

            // 没有设置取消按钮时隐藏它
            Button negative = (Button) layout.findViewById(R.id.dialog_negative);
            if (negativeButtonText != null) {
                negative.setText(negativeButtonText);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            } else {
                negative.setVisibility(View.GONE);
            }

            // The layout is returned so that subclass builders can find extra views in it, as
            // EditTextTopicDialog does with its edit box.
            dialog.setContentView(layout);
            return layout;
        }
    }
}
