package ads;

/**
 * The strings the code hides (the ad server's address, extra keys). They are kept as they stand:
 * none is decoded here.
 */
public final class StringResolver {
	public static String resolve(String hidden) {
		return hidden;
	}
}
