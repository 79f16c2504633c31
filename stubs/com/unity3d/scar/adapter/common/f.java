// Stand-in for an ad SDK's adapter error base (com.unity3d.scar.adapter.common.f): its constructor
// and the domain each error names.
package com.unity3d.scar.adapter.common;

public abstract class f {
	public f(Enum code, String message, Object... args) {
	}

	public abstract String getDomain();
}
