// Stand-in for the shaded protobuf Any (com.explorestack.protobuf.Any): holds one message;
// unpack returns it when it is of the asked type and throws otherwise.
package com.explorestack.protobuf;

import java.io.IOException;

public final class Any {
	private final Message message;

	public Any(Message message) {
		this.message = message;
	}

	public <T extends Message> T unpack(Class<T> type) throws IOException {
		if (!type.isInstance(message)) {
			throw new IOException("Any does not hold a " + type.getName());
		}
		return type.cast(message);
	}
}
