/*
 * Shows the page whose address arrives in the "url" intent extra inside an in-app WebView, and
 * keeps link navigation in that view. As each page starts loading, MyWebViewClient hands "mqqwpa"
 * links to an external app and stores the number from URLs matching "position/….html" in position.
 * The back key (when the WebView has history) and the title bar's second back button both close
 * the activity. Before closing, they toast MyConfig.webview_finished_info with that number when it
 * is above zero.
 */
package com.belrivel.jianyan2c;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.app.MyConfig;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.widget.HeadView;

public class WebviewActivity extends Base2Activity {
	private WebView mywebview1;
	private HeadView headView;
	/**
	 * Last page number parsed from a started URL; it stays 0 until one parses, and 0 suppresses
	 * the exit toast.
	 */
	private int position=0;

	private void initWebView(String url) {
		mywebview1 = (WebView) this.findViewById(R.id.mywebview1);
		mywebview1.loadUrl(url);// 加载网站
		
		// 自己的内容，而不是弹出系统浏览器
		mywebview1.setWebViewClient(new MyWebViewClient());
		
		// 设置支持Js
		WebSettings settings = mywebview1.getSettings();
		settings.setJavaScriptEnabled(true);
		
		// 设置支持DOM Storage
		settings.setDomStorageEnabled(true);
		
		// 设置文件访问url
		settings.setAllowFileAccessFromFileURLs(true);
		
		//更改UserAgent，好让服务器知道是APP访问的！
		String ua= mywebview1.getSettings().getUserAgentString();
		// replace swaps every "Android" in the agent string, so "Linux; Android 10" becomes
		// "Linux; APP_WEBVIEW Android 10".
		mywebview1.getSettings().setUserAgentString(ua.replace("Android", "APP_WEBVIEW Android"));
		
		//使support download
		mywebview1.setDownloadListener(new MyWebViewDownLoadListener());
		
		mywebview1.setWebChromeClient(new WebChromeClient());

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		headView=(HeadView) findViewById(R.id.titlebar);
		//隐藏主界面Button
		initTitleBar();
		String host=AppConfig.siteUrl;
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");

		initWebView(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only intercepted when the WebView has history, and then the activity closes instead of
		// going back a page; without history the default handling runs and no toast is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK && mywebview1.canGoBack()) {
			String webview_finished_info =MyConfig.webview_finished_info;
			if (position > 0) {
				// replaceAll uses "position" as a pattern that matches just that literal word, and
				// every occurrence becomes the number: with position 12, each "position" turns
				// into "12".
				webview_finished_info = webview_finished_info.replaceAll(
						"position",String.valueOf(position));
				Toast.makeText(mywebview1.getContext(), webview_finished_info,
						Toast.LENGTH_LONG).show();
			}

			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void initTitleBar() {
		String appname= getString(R.string.app_name)+".";
		String strTitle = appname+ getString(R.string.comment_txt);
		this.headView.setTitle(strTitle);
		// Hides the standard back control and shows the second one, whose listener repeats the
		// back-key exit (optional toast, then finish) whatever the WebView history is.
		this.headView.setGobackInVisible();
		this.headView.setGoback2Visible();
		//点击跳转
		this.headView.setGoback2Listener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String webview_finished_info = MyConfig.webview_finished_info;
				if (position > 0) {
					webview_finished_info = webview_finished_info.replaceAll(
							"position", String.valueOf(position));
					Toast.makeText(mywebview1.getContext(), webview_finished_info,
							Toast.LENGTH_LONG).show();
				}
				finish();
			}
		});
		
	}
	 // 监控页面返回
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads in this same WebView and is reported as handled, so no external
			// browser opens.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if(url.startsWith("mqqwpa")){ 
				Toast.makeText(view.getContext(), MyConfig.pre_open_qq_msg, Toast.LENGTH_LONG).show(); 
				// Stops the WebView loading the mqqwpa address itself before the address is passed
				// on through ACTION_VIEW.
				view.stopLoading(); 
				Intent intent = new Intent(); 
				intent.setAction(Intent.ACTION_VIEW); 
				intent.setData(Uri.parse(url)); 
				// If no installed app handles this URL scheme, nothing opens.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			} else{
				// The URL is lowercased before matching; if the extracted text is "12", position
				// becomes 12.
				String str_pagerTmp=Common.getSubUtilSimple(url.toLowerCase(), "position/(.*).html");
				if (str_pagerTmp!=null && !str_pagerTmp.isEmpty()){
					try {
						position=Integer.parseInt(str_pagerTmp);
					} catch (NumberFormatException e) {
						// not a page number: the position stays as it was
					}
				}
				super.onPageStarted(view, url, favicon);
			}
		}
	}
	
	private class MyWebViewDownLoadListener implements DownloadListener {
	 
	        @Override
	        public void onDownloadStart(String url, String userAgent,
	                String contentDisposition, String mimetype,
	                long contentLength) {
	            Uri uri = Uri.parse(url);
	            // The WebView downloads nothing itself; the download URL goes to whichever app
	            // handles ACTION_VIEW for it.
	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	            startActivity(intent);
	        }
    }
	
}
