// Stand-in for Glide's renamed EngineJob (engine.EngineJob): only the constructor the app calls.
package engine;

import executor.TaskExecutor;
import support.ObjectPool;

public class EngineJob {
	public EngineJob(TaskExecutor diskCacheExecutor, TaskExecutor sourceExecutor,
			TaskExecutor sourceUnlimitedExecutor, TaskExecutor animationExecutor,
			JobListener jobListener, JobListener resourceListener, ObjectPool pool) {
	}
}
