// Stand-in for Glide's renamed pool factory (pool.PoolFactory): the method MultiAdapter overrides.
package pool;

public interface PoolFactory {
	Object create();
}
