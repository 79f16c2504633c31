// Stand-in for Glide's obfuscated data fetcher type (com.bumptech.glide.load.data.e): a type only.
package com.bumptech.glide.load.data;

public interface e {
}
