// Stand-in for Glide's obfuscated rewinder factory (com.bumptech.glide.load.data.f): its data
// class (a) and the rewinder for a value (b).
package com.bumptech.glide.load.data;

public interface f {
	Class a();

	g b(Object data);
}
