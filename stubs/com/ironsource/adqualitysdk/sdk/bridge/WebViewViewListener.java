// Stand-in for the SDK's ad listener of a WebView shown in a View.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.webkit.WebView;

abstract class WebViewViewListener extends AdListenerBase<WebView, View> {
}
