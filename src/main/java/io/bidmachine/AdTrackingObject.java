/*
 * Binds one ad response to a tracking session. The event configuration is read straight from the
 * response. Tracking URLs come from the parsed params of the response's raw extension, looked up
 * by event type.
 */
package io.bidmachine;

import extension.ParsedData;
import extension.RawAdExtension;

import io.bidmachine.protobuf.AdExtension;

import java.util.List;

public final class AdTrackingObject extends BidMachineTrackingObject {

    public final AdResponse ad;

    public AdTrackingObject(AdResponse ad, String sessionId) {
        super(sessionId);
        this.ad = ad;
    }

    @Override
    public final AdExtension.EventConfiguration getEventConfiguration() {
        return ad.eventConfiguration;
    }

    @Override
    public final List getTrackingUrls(TrackEventType trackEventType) {
        RawAdExtension rawAdExtension = ad.rawAdExtension;
        // Returns null when the response has no raw extension, when the extension has no parsed
        // params, or when no URLs are mapped for the event type.
        ParsedData params = rawAdExtension != null ? rawAdExtension.getParams() : null;
        if (params != null) {
            return params.trackingUrls.get(trackEventType);
        }
        return null;
    }
}
