/*
 * Loads the url from the intent into a WebView with JavaScript enabled and keeps link navigation
 * inside the view. A horizontal bar tracks loading progress. When the isShare extra is true, a
 * share icon appears, and clicking it sends the same url as plain text through the system chooser.
 */
package com.alnevio.evalink.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alnevio.evalink.R;

/**
 * Shows the page of the extra "url"; with the extra "isShare" a button offers the url to other apps.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		// The url is final so that the share click listener below can capture it.
		final String url = getIntent().getStringExtra("url");

		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, clicked links would leave this view for an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar hides only at 100, so a later navigation shows it again on its first
				// progress report.
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		webView.loadUrl(url);

		if (getIntent().getBooleanExtra("isShare", false)) {
			View share = findViewById(R.id.iv_share);
			share.setVisibility(View.VISIBLE);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent send = new Intent(Intent.ACTION_SEND);
					send.setType("text/plain");
					send.putExtra(Intent.EXTRA_TEXT, url);
					startActivity(Intent.createChooser(send, "分享"));
				}
			});
		}
	}
}
