// Stand-in for Glide's renamed image header reader (header.HeaderReader): the reads MultiAdapter overrides.
package header;

import java.io.IOException;

public interface HeaderReader {
	int readUInt16() throws IOException;

	short readUInt8() throws IOException;

	long skip(long total) throws IOException;

	int readBytes(int length, byte[] bytes) throws IOException;
}
