// Stand-in for the app's web server, written for this project (tests and local runs); loopback only, JDK only.
package com.belrivel.jianyan2c.standin;

import com.belrivel.jianyan2c.app.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers the addresses in AppConfig from its own state. Requests are GET; the app sends
 * weiyima (device code), appcode and versioncode as query parameters. Paths and answers:
 * <ul>
 * <li>{@value #LOCK}: "1" if weiyima is in the locked list, else "0".</li>
 * <li>{@value #USAGE}: records weiyima in usages(), answers the message (UTF-8 text, empty = none).</li>
 * <li>{@value #AUTOREG}: always "0": as licence server it refuses every registration.</li>
 * <li>{@value #VERSION}: {"versionCode":N,"versionName":"...","info":"..."} (N is 0 until setVersion).</li>
 * <li>{@value #APK}: the apk bytes given to setVersion (404 before), counted in apkDownloads().</li>
 * <li>any other path (site, app list, reviews, comment pages): a small HTML page.</li>
 * </ul>
 * By hand: {@code java -cp <classes> com.belrivel.jianyan2c.standin.AppServerStandIn [port]} prints its base URL.
 */
public class AppServerStandIn {
	static final String LOCK = "/api.php/Index/check_android_weiyima_locked";
	static final String USAGE = "/api.php/Index/get_android_usinginfo_callback_msg_and_saveoraddusinginfo";
	static final String AUTOREG = "/api.php/Index/user_check_auto_reg";
	static final String VERSION = "/upgradeapp/jianyan2c/versioninfo.php";
	static final String APK = "/upgradeapp/jianyan2c/jianyan2c_upgrade.apk";

	private final HttpServer server;
	private final Set<String> locked = new HashSet<String>();
	private final List<String> usages = new ArrayList<String>();
	private String message = "";
	private int versionCode = 0;
	private byte[] apk;
	private int apkDownloads = 0;

	public AppServerStandIn() throws IOException {
		this(0);
	}

	public AppServerStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex);
			}
		});
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void lockDevice(String code) { locked.add(code); }
	public synchronized void setMessage(String text) { message = text; }
	public synchronized void setVersion(int code, byte[] apkBytes) { versionCode = code; apk = apkBytes; }
	public synchronized List<String> usages() { return new ArrayList<String>(usages); }
	public synchronized int apkDownloads() { return apkDownloads; }

	/** Points every server address in AppConfig at the given base URL (ending in "/"). */
	public static void pointAppAt(String base) {
		String root = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
		AppConfig.mySite = base;
		AppConfig.siteUrl = base;
		AppConfig.upgrade_web_root = base;
		AppConfig.checking_app_islock_url = root + LOCK;
		AppConfig.msg_and_saveoraddusinginfo = root + USAGE;
		AppConfig.app_is_auto_reg_url = root + AUTOREG;
		AppConfig.upgrade_version_url = root + VERSION;
		AppConfig.upgrade_apk_url = root + APK;
		AppConfig.urlTongguanComment = root + "/index.php/Home/Tiku/display_alltimu_comment_android";
		AppConfig.urlDongtaiComment = root + "/index.php/Home/Tiku/dongtai_android";
		AppConfig.myAppsKoubeiwaterfall = root + "/index.php/Home/Index/koubeijianyan";
		AppConfig.myAppsDownloads = root + "/index.php/Home/Index/downloads";
	}

	private void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String weiyima = param(ex.getRequestURI().getRawQuery(), "weiyima");
		byte[] body;
		String type = "text/plain; charset=utf-8";
		synchronized (this) {
			if (path.equals(LOCK)) {
				body = utf8(locked.contains(weiyima) ? "1" : "0");
			} else if (path.equals(USAGE)) {
				usages.add(weiyima);
				body = utf8(message);
			} else if (path.equals(AUTOREG)) {
				body = utf8("0");
			} else if (path.equals(VERSION)) {
				type = "application/json; charset=utf-8";
				body = utf8("{\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionCode
						+ "\",\"info\":\"stand-in version " + versionCode + "\"}");
			} else if (path.equals(APK)) {
				if (apk == null) {
					send(ex, 404, type, utf8("no apk"));
					return;
				}
				apkDownloads++;
				type = "application/vnd.android.package-archive";
				body = apk;
			} else {
				type = "text/html; charset=utf-8";
				body = utf8("<html><body><p>Stand-in page: " + path + "</p></body></html>");
			}
		}
		send(ex, 200, type, body);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String param(String query, String name) {
		if (query == null) {
			return "";
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				try {
					return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				} catch (IOException e) {
					return "";
				}
			}
		}
		return "";
	}

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		AppServerStandIn standIn = new AppServerStandIn(port);
		System.out.println(standIn.baseUrl());
	}
}
