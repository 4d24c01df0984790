/*
 * Hosts the web app in a JavaScript-enabled WebView, attaches the native bridges and asks for
 * contacts permission, plus notification permission on Android 13 and later. The first page is the
 * https URL carried as intent data, or the dashboard otherwise. Resume and pause are passed to
 * WebBridge so it can start and stop its per-activity work.
 */
package com.brateria.naara;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.ComponentActivity;

/**
 * The launcher: a WebView on the web app with the native bridges attached. Answer opens it with
 * the call page's https URL as the intent's data.
 */
public class MainActivity extends ComponentActivity {

    static final String DASHBOARD = "https://" + NaaraRing.APEX + "/dashboard";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SyncScheduler.warmUp(this);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigations inside this WebView rather than handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // NativeNavBar wraps the WebView in its parent, so it is set as content before the bridges.
        setContentView(webView);
        WebBridge.attachBridges(this, webView);

        // Contacts feed the nx-contacts-changed event; notifications carry the incoming calls.
        requestPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[] {Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS}
                : new String[] {Manifest.permission.READ_CONTACTS}, 1);

        Uri data = getIntent().getData();
        // Only an https data URI is loaded as given, as with Answer's call page; no data or any
        // other scheme opens the dashboard.
        webView.loadUrl(data != null && "https".equals(data.getScheme()) ? data.toString() : DASHBOARD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebBridge.onActivityResumed(this, webView);
    }

    @Override
    protected void onPause() {
        WebBridge.onActivityPaused(this);
        super.onPause();
    }
}
