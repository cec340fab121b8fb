/*
 * Shows a goods page: a WebView fills the activity and loads the address passed as the intent's
 * "url" extra.
 */
package com.e23.ishandong.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the goods page at the "url" extra.
 */
public class GoodsShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
