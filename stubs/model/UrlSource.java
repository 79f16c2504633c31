// Stand-in for an ad SDK's URL image source (model.UrlSource): only its url.
package model;

import media.ImageSource;

public class UrlSource extends ImageSource {
	public final String url;

	public UrlSource(String url) {
		this.url = url;
	}
}
