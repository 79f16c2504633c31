// Stand-in for an ad SDK's animation event holder (core.Parameters): only the four fields
// EventInterceptTask reads.
package core;

public class Parameters {
	public Object interceptor;
	public Object eventTasks;
	public Object taskFilter;
	public Object actionHandler;
}
