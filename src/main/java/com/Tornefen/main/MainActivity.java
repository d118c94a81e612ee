/*
 * Shows the shop page in a full-screen X5 WebView with JavaScript on and an InitData bridge
 * exposed to the page as window.android. The page loaded is the intent's data URI when there is
 * one, as when the QR scanner starts this activity with a scanned link, and UrlBean.URL otherwise.
 */
package com.Tornefen.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.Tornefen.model.UrlBean;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 主页：商城网页
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new InitData(this, this), "android");
		// A plain WebViewClient keeps link navigation inside this view.
		webView.setWebViewClient(new WebViewClient());
		Uri data = getIntent().getData();
		webView.loadUrl(data != null ? data.toString() : UrlBean.URL);
		setContentView(webView);
	}
}
