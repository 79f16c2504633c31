// Stand-in for the SDK's context wrapper.
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

final class ContextHolder {
    ContextHolder(Context context) {
    }
}
