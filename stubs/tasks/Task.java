// Stand-in for an SDK's dispatchable task (tasks.Task): a Runnable, a parameter type only.
package tasks;

public abstract class Task implements Runnable {
}
