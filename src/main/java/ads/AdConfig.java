package ads;

/**
 * One ad of the ad server's list: its image on a background colour, and the app it promotes.
 */
public final class AdConfig {
	public final String imageUrl;
	public final int backgroundColor;
	public final String packageName;
	public final String amPackage;
	public final String ssPackage;

	/** The first four values are not read by the app. */
	public AdConfig(Object first, Object second, Object third, Object fourth, int backgroundColor, String packageName,
			String amPackage, String ssPackage, String imageUrl) {
		this.backgroundColor = backgroundColor;
		this.packageName = packageName;
		this.amPackage = amPackage;
		this.ssPackage = ssPackage;
		this.imageUrl = imageUrl;
	}
}
