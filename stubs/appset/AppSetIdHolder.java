// Stand-in for an ad SDK's App Set ID holder (appset.AppSetIdHolder): the id, once known.
package appset;

public final class AppSetIdHolder {
	public String appSetId;
}
