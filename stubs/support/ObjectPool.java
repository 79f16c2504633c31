// Stand-in for a renamed object pool (support.ObjectPool): a type only.
package support;

public interface ObjectPool {
}
