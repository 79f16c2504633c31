// Stand-in for an ad SDK's banner size enum (banner.BannerSize): the sizes the token code asks for.
package banner;

public enum BannerSize {
	Size_320x50,
	Size_300x250,
	Adaptive
}
