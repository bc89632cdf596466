/*
 * Builds a wait dialog with no buttons. The builder stores a title and a message, and create turns
 * off the window title, inflates dialog_wait, sets both texts and makes the layout the dialog's
 * content. Unlike CustomDialog, a null title is not hidden; its TextView simply shows nothing.
 */
package com.belrivel.jianyan2c.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrivel.jianyan2c.R;

/**
 * 等待对话框：转圈 + 标题 + 提示文字，没有按钮。
 * 调用者常在工作线程里 dismiss 它：Dialog.dismiss 不在对话框所在线程时会投递到它的 Handler（主线程）执行，
 * 所以可以从任意线程调用。
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;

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

        public WaitDialog create() {
            WaitDialog dialog = new WaitDialog(context);
            // This must precede setContentView, as in CustomDialog.build, because Dialog accepts
            // window feature requests only before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_wait, null);
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
