/*
 * Appends both strings to the given builder and returns all of its text, including anything it
 * already held.
 */
package helpers;

public final class StringHelper {
	public static String concat(StringBuilder builder, String first, String second) {
		return builder.append(first).append(second).toString();
	}
}
