// Stand-in for the ad SDK's player error (media.player.api.model.PlayerError): what, extra and a
// message, as the player engine reports them.
package com.bykv.vk.openvk.media.player.api.model;

public class PlayerError {
	public int code;
	public int extra;
	public String message;
}
