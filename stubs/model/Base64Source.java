// Stand-in for an ad SDK's base64 image source (model.Base64Source): only its data.
package model;

import media.ImageSource;

public class Base64Source extends ImageSource {
	public final String data;

	public Base64Source(String data) {
		this.data = data;
	}
}
