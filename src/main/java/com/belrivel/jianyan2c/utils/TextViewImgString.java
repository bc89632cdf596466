/*
 * Renders HTML into TextViews with images loaded from the app's assets by their src name. All
 * three display methods share AssetsImageGetter, which Html.fromHtml calls once per img tag, and
 * only displayTikuImg passes a list so that it can collect the names of images that failed to
 * load.
 */
package com.belrivel.jianyan2c.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示带图片的 HTML 文本：<img src="文件名"/> 的图片从应用的 assets 里按文件名读取
 */
public class TextViewImgString {

	/**
	 * 显示文本，找不到的图片由 Html 显示默认占位图
	 */
	public static void display(Context context, TextView textView, String html) {
		textView.setText(Html.fromHtml(html, new AssetsImageGetter(context, null), null));
	}

	/**
	 * 显示试卷的图片内容，找不到的图片由 Html 显示默认占位图
	 */
	public static void displayPagerImg(Context context, TextView textView, String html) {
		textView.setText(Html.fromHtml(html, new AssetsImageGetter(context, null), null));
	}

	/**
	 * 显示题目文本；有图片找不到时抛出异常（调用者捕获后改为显示纯文本）
	 */
	public static void displayTikuImg(Context context, TextView textView, String html) throws IOException {
		List<String> missing = new ArrayList<String>();
		// fromHtml calls the getter synchronously, so missing is complete when it returns.
		Spanned spanned = Html.fromHtml(html, new AssetsImageGetter(context, missing), null);
		// The text view is left unchanged when any image is missing; e.g. absent a.png and b.png
		// give a message listing [a.png, b.png].
		if (!missing.isEmpty()) {
			throw new FileNotFoundException("图片丢失：" + missing);
		}
		textView.setText(spanned);
	}

	/**
	 * 按 src 从 assets 读取图片；读取失败时返回 null，并记下文件名（missing 不为 null 时）
	 */
	private static class AssetsImageGetter implements Html.ImageGetter {
		private final Context context;
		private final List<String> missing;

		AssetsImageGetter(Context context, List<String> missing) {
			this.context = context;
			this.missing = missing;
		}

		@Override
		public Drawable getDrawable(String source) {
			Bitmap bitmap = null;
			try {
				InputStream in = context.getAssets().open(source);
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// 没有这张图片，下面按缺图处理
			}
			// A null bitmap covers both a missing asset and a file BitmapFactory cannot decode, so
			// both count as missing.
			if (bitmap == null) {
				if (missing != null) {
					missing.add(source);
				}
				return null;
			}
			Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			// Bounds must be set for the drawable to take space in the text; here they are the
			// bitmap drawable's intrinsic size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			return drawable;
		}
	}
}
