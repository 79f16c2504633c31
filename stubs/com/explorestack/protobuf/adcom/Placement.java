// Stand-in for the shaded AdCOM placement messages (com.explorestack.protobuf.adcom.Placement):
// the display and video placement builders with their list of extension messages.
package com.explorestack.protobuf.adcom;

import com.explorestack.protobuf.Any;
import com.explorestack.protobuf.Message;

import java.util.ArrayList;
import java.util.List;

public final class Placement {
	public static final class DisplayPlacement {
		public static final class Builder implements Message.Builder {
			private final List<Any> extProto = new ArrayList<>();

			public List<Any> getExtProtoList() {
				return extProto;
			}
		}
	}

	public static final class VideoPlacement {
		public static final class Builder implements Message.Builder {
			private final List<Any> extProto = new ArrayList<>();

			public List<Any> getExtProtoList() {
				return extProto;
			}
		}
	}
}
