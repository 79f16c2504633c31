// Stand-in for an ad SDK's ad error (ads.AdError): the app only passes it along.
package ads;

public class AdError {
}
