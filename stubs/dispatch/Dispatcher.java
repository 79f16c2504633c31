// Stand-in for an SDK's task dispatcher (dispatch.Dispatcher): only schedule and register.
package dispatch;

import android.os.Handler;
import android.os.Looper;

import core.ListenerWrapper;
import tasks.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Dispatcher {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<ListenerWrapper> listeners = new CopyOnWriteArrayList<>();

	/** Runs the task on the main thread after delayMillis; the priority is not used. */
	public void schedule(Task task, int priority, int delayMillis) {
		handler.postDelayed(task, delayMillis);
	}

	public void register(ListenerWrapper listener) {
		listeners.add(listener);
	}
}
