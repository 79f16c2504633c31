// Stand-in for Glide's obfuscated asset-path fetcher (com.bumptech.glide.load.data.j): only its constructor.
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

public class j implements e {
	public j(AssetManager assets, String path, int kind) {
	}
}
