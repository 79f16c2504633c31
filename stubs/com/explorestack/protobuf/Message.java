// Stand-in for the protobuf message interface as an ad SDK shades it (com.explorestack.protobuf.Message):
// a marker for messages and, nested, for their builders.
package com.explorestack.protobuf;

public interface Message {
	interface Builder {
	}
}
