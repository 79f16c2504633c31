// Stand-in for an ad SDK's task bound to an event type (events.EventTaskParams): only the fields
// EventInterceptTask reads.
package events;

import java.util.List;

public class EventTaskParams {
	public List<Object> keys;
	public int type;
	public Object value;
	public Object target;
}
