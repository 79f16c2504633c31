// Stand-in for an ad SDK's banner view type (com.unity3d.services.banners.BannerView): named only.
package com.unity3d.services.banners;

public class BannerView {
}
