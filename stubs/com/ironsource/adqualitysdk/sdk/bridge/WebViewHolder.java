// Stand-in for the SDK's WebView handle: release and reset do nothing here.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebView;

final class WebViewHolder {
    static WebViewHolder create(WebView view, String name) {
        return new WebViewHolder();
    }

    void release() {
    }

    void reset() {
    }
}
