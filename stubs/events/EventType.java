// Stand-in for an ad SDK's animation event type (events.EventType): a type only (a map key).
package events;

public class EventType {
}
