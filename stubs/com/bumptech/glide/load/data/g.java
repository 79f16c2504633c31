// Stand-in for Glide's obfuscated data rewinder (com.bumptech.glide.load.data.g): a type only.
package com.bumptech.glide.load.data;

public interface g {
}
