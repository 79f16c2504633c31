// Stand-in for Glide's renamed ByteBuffer rewinder (loader.ByteBufferHolder): only its constructor.
package loader;

import com.bumptech.glide.load.data.g;

import java.nio.ByteBuffer;

public class ByteBufferHolder implements g {
	public ByteBufferHolder(int kind, ByteBuffer buffer) {
	}
}
