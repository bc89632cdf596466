/*
 * Small device and intent helpers: the instance methods query the telephony service through the
 * context given to the constructor, while the static helpers take their own context.
 */
package com.belrivel.jianyan2c.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * 设备信息、剪贴板、打开网址、发短信
 */
public class Utils {

	private final Context context;

	public Utils(Context context) {
		this.context = context;
	}

	/**
	 * 是否是能打电话的设备
	 */
	public boolean isPhoneDevice() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A device with no telephony service, or with phone type NONE such as a Wi-Fi-only tablet,
		// counts as not a phone.
		return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * 获取IMEI，没有权限（新系统上普通应用都没有）时返回 null
	 */
	@SuppressWarnings("deprecation")
	public String getIMEI() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Without the phone-state permission getDeviceId throws SecurityException, which
			// becomes null here.
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * 复制到剪贴板
	 */
	public static void copy(Context context, String content) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", content));
	}

	/**
	 * 用浏览器打开网址
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// If no app can handle the URL, startActivity throws ActivityNotFoundException, which is
		// not caught here.
		context.startActivity(intent);
	}

	/**
	 * 打开发短信界面
	 */
	public static void sendSMS(Context context, String phone, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		// sms_body is the extra that messaging apps read to prefill the text; the smsto: URI
		// carries the recipient.
		intent.putExtra("sms_body", body);
		context.startActivity(intent);
	}
}
