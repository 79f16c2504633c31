// Stand-in for an item of an upload, known by its key.
package com.ironsource.adqualitysdk.sdk.bridge;

interface AdItem {
    String getKey();
}
