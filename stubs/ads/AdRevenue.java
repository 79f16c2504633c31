// Stand-in for an ad SDK's ad revenue record (ads.AdRevenue): the app only passes it along.
package ads;

public class AdRevenue {
}
