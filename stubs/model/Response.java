// Stand-in for an ad SDK's error response (model.Response): the error an image callback gets;
// it reads as its message.
package model;

import ads.AdError;

public class Response extends AdError {
	private final String message;

	public Response(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
