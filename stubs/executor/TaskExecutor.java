// Stand-in for Glide's renamed GlideExecutor (executor.TaskExecutor): a type only.
package executor;

public class TaskExecutor {
}
