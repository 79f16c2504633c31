// Stand-in for an ad SDK's adapter error base (com.unity3d.scar.adapter.common.f): keeps the code,
// message and arguments it is constructed with and answers them; each error names its domain.
package com.unity3d.scar.adapter.common;

public abstract class f {
	private final Enum code;
	private final String message;
	private final Object[] args;

	public f(Enum code, String message, Object... args) {
		this.code = code;
		this.message = message;
		this.args = args;
	}

	public Enum getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Object[] getArgs() {
		return args;
	}

	public abstract String getDomain();
}
