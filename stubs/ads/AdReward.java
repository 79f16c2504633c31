// Stand-in for an ad SDK's ad reward (ads.AdReward): the app only passes it along.
package ads;

public class AdReward {
}
