// Stand-in for the ad SDK's video source (media.player.api.model.VideoSource): the URL, the video's
// size and where to start; play type and raw-URL flag are not used by the player here.
package com.bykv.vk.openvk.media.player.api.model;

public class VideoSource {
	public int sequenceId;
	private final String url;
	private final int width;
	private final int height;
	private final long startPosition;

	public VideoSource(String url, int width, int height, long startPosition) {
		this.url = url;
		this.width = width;
		this.height = height;
		this.startPosition = startPosition;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public long getStartPosition() {
		return startPosition;
	}

	public void setPlayType(int playType) {
	}

	public void setForceRawUrl(boolean forceRawUrl) {
	}
}
