/*
 * Both public entry points run the same check: a worker thread fetches and parses the version
 * JSON, then the main thread compares versionCode with the installed one and, if the server's is
 * higher, shows a dialog. Choosing download starts a second worker that saves the apk and posts
 * the install intent back to the main thread. manual only decides whether failure and up-to-date
 * results are announced by toast.
 */
package com.belrivel.jianyan2c.utils.versionupgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.utils.SiteApi;
import com.belrivel.jianyan2c.utils.Version;
import com.belrivel.jianyan2c.widget.CustomDialog;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：从 upgrade_version_url 取版本信息 {"versionCode":N,"versionName":"...","info":"..."}，
 * 版本号高于本机时提示下载，下载 upgrade_apk_url 到 upgrade_apk_name 并启动安装。
 * 网络请求都在子线程中，界面在主线程中。
 */
public class Upgrader {

	/**
	 * 手动检查更新：已是最新版本或无法连接时给出提示
	 */
	public static void doUpgrade(Context context) {
		check(context, true);
	}

	/**
	 * 自动检查更新：只在有新版本时提示
	 */
	public static void doUpgrade2(Context context) {
		check(context, false);
	}

	private static void check(final Context context, final boolean manual) {
		final String url = AppConfig.upgrade_version_url + "?appcode=" + AppConfig.exam_level
				+ "&versioncode=" + Version.getversionCode(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					String answer = SiteApi.httpGet(url);
					if (answer != null) {
						// A body that is not a JSON object throws JSONException and is treated the
						// same as no answer.
						json = new JSONObject(answer);
					}
				} catch (Exception e) {
					json = null;
				}
				// Copied into a final local so the main-thread Runnable can capture it.
				final JSONObject info = json;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// A finishing activity can no longer show a dialog or toast, so the result
						// is dropped.
						if (context instanceof Activity && ((Activity) context).isFinishing()) {
							return;
						}
						if (info == null) {
							if (manual) {
								Toast.makeText(context, "无法连接更新服务器，请稍后再试", Toast.LENGTH_SHORT).show();
							}
							return;
						}
						// A missing versionCode reads as 0 and never offers an update; e.g. server
						// 12 against installed 11 offers one, while 11 against 11 does not.
						if (info.optInt("versionCode", 0) > Version.getversionCode(context)) {
							offer(context, info);
						} else if (manual) {
							Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	private static void offer(final Context context, JSONObject info) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("发现新版本 " + info.optString("versionName", ""));
		builder.setMessage(info.optString("info", "") + "\n是否下载更新？");
		builder.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				download(context);
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 下载 apk 后启动安装；下载失败时提示，不留半截文件
	 */
	private static void download(final Context context) {
		// getExternalFilesDir returns null when external storage is unavailable; the internal
		// cache directory is used then.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getCacheDir();
		}
		final File file = new File(dir, AppConfig.upgrade_apk_name);
		// The application context outlives the activity, so the toast and install still work if
		// the page closes during the download; starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		final Context app = context.getApplicationContext();
		Toast.makeText(context, "正在下载新版本……", Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = fetch(AppConfig.upgrade_apk_url, file);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (!ok) {
							Toast.makeText(app, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						app.startActivity(intent);
					}
				});
			}
		}).start();
	}

	private static boolean fetch(String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			// Reads are allowed 10000 ms, twice the version check's limit; any read that stalls
			// longer fails the download.
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			// Opening the stream truncates any apk left at the same path by an earlier download.
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				// Both streams close even when a write fails; the exception then reaches the catch
				// below, which deletes the partial file.
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			// Any failure after the file was opened, including a dropped connection mid-transfer,
			// removes the partial apk, and the caller only shows a failure toast.
			file.delete();
			return false;
		} finally {
			// disconnect runs on every outcome, including the early false return for a non-200
			// status.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
