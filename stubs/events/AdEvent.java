// Stand-in for an ad SDK's ad event (events.AdEvent): a parameter type only.
package events;

public class AdEvent {
}
