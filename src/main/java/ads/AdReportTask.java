/*
 * Posts a report string through the shared AdManager on a new background thread for each call,
 * because Android forbids network I/O on the UI thread. A failure is only logged, so the caller
 * gets no result and there is no retry.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;

/**
 * Sends one report of InterstitialAdManager to the ad server, off the UI thread.
 */
public final class AdReportTask {
	public final Activity activity;
	public final InterstitialAdManager manager;

	public AdReportTask(Activity activity, InterstitialAdManager manager) {
		this.activity = activity;
		this.manager = manager;
	}

	public final void execute(final String report) {
		final AdManager server = AdManager.of(activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					server.sendReport(report);
				} catch (IOException e) {
					Log.w("AdReportTask", "report not sent", e);
				}
			}
		}).start();
	}
}
