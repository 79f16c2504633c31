// Stand-in for Glide's renamed end-of-stream exception (header.EndOfFileException): an IOException.
package header;

import java.io.IOException;

public class EndOfFileException extends IOException {
	public EndOfFileException() {
		super("Unexpected end of stream");
	}
}
