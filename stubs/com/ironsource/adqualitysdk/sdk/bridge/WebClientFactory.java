// Stand-in for the SDK's WebView client factory: plain clients.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebClientFactory {
    static WebChromeClient createChromeClient(WebView view) {
        return new WebChromeClient();
    }

    static WebViewClient createWebViewClient(WebView view) {
        return new WebViewClient();
    }
}
