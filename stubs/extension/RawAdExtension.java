// Stand-in for an ad SDK's raw ad extension (extension.RawAdExtension): its parsed parameters.
package extension;

public final class RawAdExtension {
	private final ParsedData params;

	public RawAdExtension(ParsedData params) {
		this.params = params;
	}

	public ParsedData getParams() {
		return params;
	}
}
