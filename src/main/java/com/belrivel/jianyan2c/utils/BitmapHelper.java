/*
 * Turns a bitmap gray in place, pixel by pixel, with weights 0.3 red, 0.59 green and 0.11 blue,
 * keeping each pixel's alpha; it returns the same bitmap it was given, so that bitmap must be
 * mutable.
 */
package com.belrivel.jianyan2c.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapHelper {

    public static Bitmap ToGray(Bitmap bitmap) {

        for (int i = 0; i < bitmap.getWidth(); i++) {

            for (int j = 0; j < bitmap.getHeight(); j++) {
                int pixel = bitmap.getPixel(i, j);
                double G = Color.green(pixel) * 0.59;
                double R = Color.red(pixel) * 0.3;
                double B = Color.blue(pixel) * 0.11;

                // The weights add up to 1.0, so gray stays within 0..255; for example red 200,
                // green 100 and blue 50 give 60 + 59 + 5.5 = 124.5, which is truncated to 124.
                int gray = (int) (R + G + B);
                bitmap.setPixel(i, j, Color.argb(Color.alpha(pixel), gray, gray, gray));

            }
        }
        return bitmap;
    }
}
