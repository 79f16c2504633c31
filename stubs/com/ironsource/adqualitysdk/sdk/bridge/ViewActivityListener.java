// Stand-in for the SDK's ad listener of a View shown in an Activity.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.View;

abstract class ViewActivityListener extends AdListenerBase<View, Activity> {
}
