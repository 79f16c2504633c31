/*
 * Builds the error for showing an ad on a placement that has not loaded, putting the placement id,
 * request id and the same message into its argument array.
 */
package com.unity3d.scar.adapter.common;

import placement.PlacementInfo;

public final class a extends f {
    @Override
    public final String getDomain() {
        return "";
    }

    public static a a(PlacementInfo placementInfo) {
        String message = "Cannot show ad that is not loaded for placement " + placementInfo.placementId;

        return new a(b.s,
                message,
                new Object[]{placementInfo.placementId,
                        placementInfo.requestId,
                        message}
        );
    }

    public a(Enum code, String message, Object[] args) {
        super(code, message, args);
    }
}
