// Stand-in for an ad SDK's ad holder (events.AdHolder): a return type only.
package events;

public class AdHolder {
}
