// Stand-in for an ad SDK's failure listener (common.FailureListener).
package common;

public interface FailureListener {
	void onInitLoadingFailed(Object failure);
}
