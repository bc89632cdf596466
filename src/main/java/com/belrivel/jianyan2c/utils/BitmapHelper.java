package com.belrivel.jianyan2c.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapHelper {

    public static Bitmap ToGray(Bitmap bitmap) {

        for (int i = 0; i < bitmap.getWidth(); i++) {

            for (int j = 0; j < bitmap.getHeight(); j++) {
                double grayScale = bitmap.getPixel(i, j);
                double RG = grayScale * 0.59;
                double R = grayScale * 0.3;
                double B = grayScale * 0.11;

                int newPiexl = (int) (R + RG + B);
                bitmap.setPixel(i, j, Color.argb((int) (grayScale * 0.5), newPiexl, newPiexl, newPiexl));

            }
        }
        return bitmap;
    }
}
