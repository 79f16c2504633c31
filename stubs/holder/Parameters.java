// Stand-in for Glide's renamed engine-job factory parameters (holder.Parameters): only the fields the app reads.
package holder;

import engine.JobListener;
import executor.TaskExecutor;
import support.ObjectPool;

public class Parameters {
	public TaskExecutor diskCacheExecutor;
	public TaskExecutor sourceExecutor;
	public TaskExecutor sourceUnlimitedExecutor;
	public TaskExecutor animationExecutor;
	public JobListener jobListener;
	public JobListener resourceListener;
	public ObjectPool pool;
}
