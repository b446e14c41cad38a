/*
 * Shows one web page in a WebView, taking its address from the intent extra "webView_page".
 * onCreate reads that address and then initView sets up the view, starts the load, shows loading
 * progress in the window title and keeps followed links inside the view. The back key behaves in
 * two ways. When the view has history, it closes the whole screen instead of stepping back;
 * otherwise the default handling applies.
 */
package com.NordeRen.bodyscale;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TimeTipsWebViewActivity extends Activity {

	private String url;
	private WebView mWvPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_tips_webview);
		// Without the "webView_page" extra this is null, and initView loads it as is.
		url = getIntent().getStringExtra("webView_page");
		initView();
	}

	private void initView() {
		mWvPage = (WebView) findViewById(R.id.wv_page);
		mWvPage.getSettings().setJavaScriptEnabled(true);
		mWvPage.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 设置web视图可以访问文件
		WebSettings webSettings = mWvPage.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		// 设置web视图支持缩放
		webSettings.setBuiltInZoomControls(true);
		mWvPage.loadUrl(url);
		mWvPage.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					TimeTipsWebViewActivity.this.setTitle("加载完成");
				} else {
					TimeTipsWebViewActivity.this.setTitle("加载中.......");
				}
			}
		});
		// 设置URL的拦截
		mWvPage.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadurl(view, url);
				return true;
			}

			private void loadurl(WebView view, String url) {
				view.loadUrl(url);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		boolean flag = false;
		// webView可以后退且按下回退键时，销毁webView并关闭页面
		if (mWvPage.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
			mWvPage.destroy();
			finish();
			flag = true;
		}
		// A true flag reports the key as consumed; any other key, or back with no history, goes to
		// the default handling.
		return flag || super.onKeyDown(keyCoder, event);
	}

}
