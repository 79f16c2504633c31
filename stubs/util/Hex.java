// Stand-in for a hex-digit table (util.Hex): only the static CHARS the app reads.
package util;

public final class Hex {
	public static final char[] CHARS = "0123456789abcdef".toCharArray();
}
