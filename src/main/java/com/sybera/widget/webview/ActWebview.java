/*
 * Hosts a WebView with JavaScript turned on, a progress bar that tracks each load, and a client
 * that keeps navigation inside the view.
 */
package com.sybera.widget.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sybera.R;

/**
 * Shows the page given in the extra "webview_url"; links open in the same view and Back walks the
 * page history before leaving.
 */
public class ActWebview extends Activity {
	private WebView mWebView;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		mProgressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 页面内链接仍在本WebView中打开
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true tells the WebView that this load is already handled, since
				// loadUrl has started it in the same view.
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				// Hidden at 100, and shown again as soon as a later load reports less.
				mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		mWebView.loadUrl(getIntent().getStringExtra("webview_url"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a Back press with history is consumed; otherwise the Activity's default handling
		// runs and the Activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
