/*
 * Saves a picture of an activity's window: shoot draws the decor view into a bitmap and writes it
 * as JPEG into the directory getDIR creates on external storage.
 */
package com.belrivel.jianyan2c.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.belrivel.jianyan2c.app.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏：把当前页面保存成图片
 */
public class ScreenShot {

	/**
	 * 把页面画成图片，以 JPEG 格式保存到 getDIR() 下的 fileName
	 */
	public static void shoot(Activity activity, String fileName) {
		View view = activity.getWindow().getDecorView();
		// The decor view must already be laid out; with zero width or height createBitmap throws
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			FileOutputStream out = new FileOutputStream(getDIR() + fileName);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				// Closing in finally releases the file even if compress or flush fails; an
				// IOException is only printed, so the caller is not told the save failed.
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图片保存目录（外部存储下的 AppConfig.pre 目录），以 "/" 结尾，没有时创建
	 */
	public static String getDIR() {
		File dir = new File(Environment.getExternalStorageDirectory(), AppConfig.pre);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath() + "/";
	}
}
