/*
 * Launches the app's launcher activity under Robolectric with native graphics. Before that, it
 * registers the sounds and points the shared AdManager at a local AdServer holding one ad. It then
 * prints the visible texts of the window and any alert dialog still showing. Finally it saves a
 * drawing of the decor view to target/launcher.png. The server and AdManager.instance are set
 * before the activity is built, so that setup(), which drives create, start and resume, already
 * sees them.
 */
package com.selvaren.beersimulator.ibeer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import adserver.AdServer;
import ads.AdManager;

/**
 * Starts the app under Robolectric (its host here): the manifest's launcher activity, with the
 * stand-ins of stubs/ (the ad server's on this machine). Prints what the screen shows and saves it as target/launcher.png.
 * Run: mvn -q test -Dtest=RunApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
	/**
	 * Walks the view tree depth first. A group prints nothing itself; only leaf TextViews for
	 * which isShown() holds are printed, one per line in brackets.
	 */
	private static void printTexts(View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		} else if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
	}

	@Test
	public void run() throws Exception {
		BeerTestSupport.registerSounds(RuntimeEnvironment.getApplication(), 1500);
		// the app's own ads come from the ad server's stand-in on this machine
		AdServer server = new AdServer();
		// Builds a 90x160 PNG in memory, compressed at full quality, whose bytes become the one
		// ad's image on the server.
		Bitmap adImage = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
		adImage.eraseColor(0xFF2E7D32);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		adImage.compress(Bitmap.CompressFormat.PNG, 100, png);
		server.addAd("com.example.promoted", "#1B5E20", png.toByteArray());
		// Replacing AdManager.instance makes the app's ad code use this server's address. The
		// first argument is left null.
		AdManager.instance = new AdManager(null, server.address());
		// The launcher is resolved from the manifest's launch intent rather than named, so the run
		// starts whatever the manifest declares.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		View screen = activity.getWindow().getDecorView();
		System.out.println("Launched " + launcher.getSimpleName() + ", the screen shows:");
		printTexts(screen);
		// Only the most recent AlertDialog is looked at, and only if it is still showing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog on top: " + org.robolectric.Shadows.shadowOf(dialog).getTitle() + ": "
					+ org.robolectric.Shadows.shadowOf(dialog).getMessage());
		}
		// setup() has measured and laid out the decor view, so its size is the size of the
		// picture.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory.
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/launcher.png (" + screen.getWidth() + "x" + screen.getHeight() + ")");
		server.stop();
	}
}
