// Stand-in for an ad SDK's ad handler type (com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler): named only.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarBannerAdHandler {
}
