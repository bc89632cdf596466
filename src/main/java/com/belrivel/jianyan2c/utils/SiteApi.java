/*
 * Each of the three checks follows one path: query builds the parameters on the calling thread, a
 * new thread runs httpGet, and only a usable answer is posted to the main looper, where lock and
 * registration records are changed through LockinfoDb, LocalRegInfoDb and Common. A failed request
 * returns before anything is posted.
 */
package com.belrivel.jianyan2c.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalRegInfoDb;
import com.belrivel.jianyan2c.db.LockinfoDb;
import com.belrivel.jianyan2c.entities.LocalRegInfo;
import com.belrivel.jianyan2c.entities.Lockinfo;
import com.belrivel.jianyan2c.widget.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 与网站接口通讯：锁定检查、使用信息上报与消息、自动注册检查。
 * 请求在子线程中发出（GET，参数 weiyima、appcode、versioncode），应答为纯文本，结果回到主线程处理。
 * 网络不通或应答出错时什么也不改变。
 */
public class SiteApi {

	/**
	 * 设备是否被网站锁定：应答 "1" 为锁定，此时与手动禁止服务一样记录锁定并删除注册记录
	 */
	public static void doAppIsLockedByWeb(final Context context) {
		final String url = AppConfig.checking_app_islock_url + query(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String answer = httpGet(url);
				// Only an answer of exactly 1 after trimming counts as locked; null from a failed
				// request, a blank answer or any other text leaves the device as it was.
				if (answer == null || !answer.trim().equals("1")) {
					return;
				}
				// The database and Common calls run on the main thread through a Handler on the
				// main looper, not on the network thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Checked again on the main thread, so a device Common already reports as
						// locked is not recorded a second time.
						if (Common.AppisLock(context)) {
							return;
						}
						Lockinfo lockinfo = new Lockinfo();
						lockinfo.setWeiyicode(Common.getWeiyiCode(context));
						new LockinfoDb().Add(context, lockinfo);

						new LocalRegInfoDb().Del(context, Common.getRegCode(context));
						Common.create_laji_datas();
					}
				});
			}
		}).start();
	}

	/**
	 * 上报本次使用（网站记录），网站返回的消息不为空时显示给用户
	 */
	public static void doAppMsgAndSaveOrAddUsinginfoByWeb(final Context context) {
		final String url = AppConfig.msg_and_saveoraddusinginfo + query(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String answer = httpGet(url);
				if (answer == null || answer.trim().equals("")) {
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// A finishing activity can no longer show a dialog, so the message is
						// dropped; a context that is not an activity goes straight on to the
						// dialog.
						if (context instanceof Activity && ((Activity) context).isFinishing()) {
							return;
						}
						CustomDialog.Builder builder = new CustomDialog.Builder(context);
						builder.setTitle("消息");
						builder.setMessage(answer.trim());
						builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					}
				});
			}
		}).start();
	}

	/**
	 * 网站是否为本设备自动注册：应答须与本机注册码一致（与手动注册相同的比较）才记录注册，其它应答一律不注册
	 */
	public static void doAppIsAutoRegByWeb(final Context context) {
		final String url = AppConfig.app_is_auto_reg_url + query(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String answer = httpGet(url);
				// Only null is filtered here; every other answer goes to the main thread, where it
				// must match the local registration code.
				if (answer == null) {
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						String code = answer.trim();
						// Registers only when the trimmed answer equals Common.getRegCode and the
						// app is not registered yet, so repeated checks add no duplicate record.
						if (!code.equals(Common.getRegCode(context)) || Common.AppIsReged(context)) {
							return;
						}
						LocalRegInfo info = new LocalRegInfo();
						info.setEncode_string_info(code);
						new LocalRegInfoDb().Add(context, info);
					}
				});
			}
		}).start();
	}

	/**
	 * 请求参数：设备唯一码、题库标识、版本号
	 */
	static String query(Context context) {
		try {
			// URLEncoder escapes reserved characters in the device code and exam level; the
			// version code is an int and needs no escaping.
			return "?weiyima=" + URLEncoder.encode(Common.getWeiyiCode(context), "UTF-8")
					+ "&appcode=" + URLEncoder.encode(AppConfig.exam_level, "UTF-8")
					+ "&versioncode=" + Version.getversionCode(context);
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 is required on every Java platform, so this branch is not expected; it would
			// send the bare URL without parameters.
			return "";
		}
	}

	/**
	 * GET 请求，返回应答文本（UTF-8）；连接失败或非 200 时返回 null
	 */
	public static String httpGet(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Both limits are 5000 ms, so an unreachable server takes up to about five seconds to
			// fail, plus up to five seconds per stalled read.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// Any status other than 200 yields null, the same as a network failure, so callers
			// cannot tell the two apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			// The whole body is collected in 1024-byte chunks before decoding, so a multi-byte
			// UTF-8 character split across chunks still decodes correctly.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			// disconnect runs on every path, including the early null return for a non-200 status.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
