// Stand-in for an SDK's guarded task (work.GuardedTask): run() and its error callback.
package work;

public interface GuardedTask {
	void run();

	void onError(Throwable error);
}
