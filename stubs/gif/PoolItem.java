// Stand-in for Glide's renamed pooled GIF header parser (gif.PoolItem): only the two data fields the app clears.
package gif;

import java.nio.ByteBuffer;

public class PoolItem {
	public ByteBuffer rawData;
	public Object header;
}
