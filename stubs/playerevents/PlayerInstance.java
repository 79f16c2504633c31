// Stand-in for the ad SDK's player handle passed with player events (playerevents.PlayerInstance).
package playerevents;

public interface PlayerInstance {
}
