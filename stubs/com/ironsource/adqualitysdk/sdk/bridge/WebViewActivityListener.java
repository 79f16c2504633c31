// Stand-in for the SDK's ad listener of a WebView shown in an Activity.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.webkit.WebView;

abstract class WebViewActivityListener extends AdListenerBase<WebView, Activity> {
}
