// Stand-in for the SDK's view predicate.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

interface ViewMatcher {
    boolean matches(View view);
}
