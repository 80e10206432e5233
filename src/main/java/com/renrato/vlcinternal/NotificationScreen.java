/*
 * Both entry paths, onCreate and onNewIntent, pass their intent to loadLink, so the page always
 * follows the latest tap.
 */
package com.renrato.vlcinternal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import renrato.vlcinternal.R;

/**
 * Shows the page at the notification's "link"; a notification tapped while it is open shows its
 * new link.
 */
public class NotificationScreen extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        loadLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return the newest link.
        setIntent(intent);
        loadLink(intent);
    }

    private void loadLink(Intent intent) {
        String link = intent.getStringExtra("link");
        // An intent without the extra leaves the current page as it is.
        if (link != null) {
            mWebView.loadUrl(link);
        }
    }
}
