// Stand-in for the LevelPlay ad service's init request: built from the app key by Builder.
package com.unity3d.mediation;

public final class LevelPlayInitRequest {
	private final String appKey;

	private LevelPlayInitRequest(String appKey) {
		this.appKey = appKey;
	}

	public static final class Builder {
		private final String appKey;

		public Builder(String appKey) {
			this.appKey = appKey;
		}

		public LevelPlayInitRequest build() {
			return new LevelPlayInitRequest(appKey);
		}
	}
}
