// Stand-in for an ad SDK's load callback (callback.LoadCallback): a value callback that
// io.bidmachine.c0 answers like ValueCallback.
package callback;

import image.loader.ValueCallback;

public interface LoadCallback extends ValueCallback<Object> {
}
