// Stand-in for ironSource's obfuscated com.ironsource.sdk.controller.v: only its nested class r
// with the static b(v.r, boolean, String) that DeferredRunnable (kind 5) calls. Not run by this app.
package com.ironsource.sdk.controller;

public class v {
	public static class r {
		public static void b(r owner, boolean flag, String argument) {
		}
	}
}
