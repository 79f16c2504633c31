// Stand-in for an ad SDK's adapter error code enum (com.unity3d.scar.adapter.common.b): the code used here.
package com.unity3d.scar.adapter.common;

public enum b {
	s
}
