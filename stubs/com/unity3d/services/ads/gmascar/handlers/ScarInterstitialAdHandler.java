// Stand-in for an ad SDK's ad handler type (com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler): named only.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarInterstitialAdHandler {
}
