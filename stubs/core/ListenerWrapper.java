// Stand-in for an SDK's listener wrapper (core.ListenerWrapper): only its constructor.
package core;

public class ListenerWrapper {
	public ListenerWrapper(Payload payload) {
	}
}
