// Stand-in for Glide's obfuscated rewinder of a value it hands back as is (com.bumptech.glide.load.data.h):
// only its constructor.
package com.bumptech.glide.load.data;

public class h implements g {
	public h(Object data) {
	}
}
