/*
 * Talks to the ad server over HTTP. fetchAds reads the address plus "ads" and turns each JSON
 * entry into an AdConfig. sendReport posts a JSON body to the address plus "report". The address
 * is used as a plain prefix, so it must already end with whatever separator those paths need. One
 * shared instance lives in a static field, created lazily by of(Activity), and other classes reach
 * the server through it.
 */
package ads;

import android.app.Activity;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own ad server at the given address: "ads" serves the ad list (a JSON array of
 * {gpPackage, image, amPackage, ssPackage, bckColor}), "report" takes the reports.
 */
public final class AdManager {
	public static AdManager instance;
	public final String address;

	public AdManager(Activity activity, String address) {
		this.address = address;
	}

	/** The shared instance, made with the code's own address when there is none. */
	public static AdManager of(Activity activity) {
		// Lazy creation: the constructor does not keep the activity, so the one passed on later
		// calls changes nothing.
		if (instance == null) {
			instance = new AdManager(activity, StringResolver.resolve(""));
		}
		return instance;
	}

	public final List<AdConfig> fetchAds() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address + "ads").openConnection();
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			// The whole body is read into memory, decoded as UTF-8 and parsed as one JSON array; a
			// body that is not an array throws JSONException.
			JSONArray list = new JSONArray(body.toString(StandardCharsets.UTF_8.name()));
			List<AdConfig> ads = new ArrayList<>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject ad = list.getJSONObject(i);
				// gpPackage and image are required (getString throws if they are absent), bckColor
				// defaults to black, and amPackage and ssPackage default to null. Color.parseColor
				// throws IllegalArgumentException on an unknown colour such as "red1".
				ads.add(new AdConfig(null, null, null, null, Color.parseColor(ad.optString("bckColor", "#000000")),
						ad.getString("gpPackage"), ad.optString("amPackage", null), ad.optString("ssPackage", null), ad.getString("image")));
			}
			return ads;
		} catch (JSONException | IllegalArgumentException e) {
			throw new IOException(e);
		} finally {
			connection.disconnect();
		}
	}

	public final void sendReport(String report) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address + "report").openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(report.getBytes(StandardCharsets.UTF_8));
			}
			// Any 2xx code counts as success: 204 / 100 is 2 and passes, while 302 / 100 is 3 and
			// throws.
			if (connection.getResponseCode() / 100 != 2) {
				throw new IOException("report refused: " + connection.getResponseCode());
			}
		} finally {
			connection.disconnect();
		}
	}
}
