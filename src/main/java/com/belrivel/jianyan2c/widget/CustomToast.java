/*
 * Wraps Toast so that toasts made here appear in the screen centre. The static makeText needs no
 * instance, and showToast calls it with a short duration.
 */
package com.belrivel.jianyan2c.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 居中显示的提示
 */
public class CustomToast {

    private Context context;

    public CustomToast(Context context) {
        this.context = context;
    }

    public void showToast(String text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // Zero x and y offsets keep the toast exactly centred.
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
