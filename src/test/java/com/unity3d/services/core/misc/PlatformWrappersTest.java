/*
 * Calls static methods of a on real or mocked platform objects and checks the platform-side result
 * each test expects. Those results are MediaPlayer seeks in four different seek modes,
 * Notification.Builder fields that end up cleared, a Configuration colour mode, and TextView
 * auto-size and font variation settings. They also cover JobInfo battery and storage constraints
 * and a receiver registration that carries RECEIVER_EXPORTED.
 */
package com.unity3d.services.core.misc;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import receiver.AppBroadcastReceiver;

@RunWith(RobolectricTestRunner.class)
public class PlatformWrappersTest {
	@Test
	public void wrappersSetWhatTheyName() {
		Application context = RuntimeEnvironment.getApplication();
		// A Mockito mock lets verify match the exact seekTo(long, int) overload, its position and
		// its mode.
		MediaPlayer player = mock(MediaPlayer.class);
		a.z(player, 1L);
		a.n(player, 2L);
		a.B(player, 3L);
		a.D(player, 4L);
		verify(player).seekTo(1L, MediaPlayer.SEEK_NEXT_SYNC);
		verify(player).seekTo(2L, MediaPlayer.SEEK_PREVIOUS_SYNC);
		verify(player).seekTo(3L, MediaPlayer.SEEK_CLOSEST_SYNC);
		verify(player).seekTo(4L, MediaPlayer.SEEK_CLOSEST);

		// Each field is first set to a non-default value, so the assertions can show that the
		// chained calls left it at its default: timeout 0, no badge icon, and a null shortcut id
		// and settings text.
		Notification.Builder builder = new Notification.Builder(context, "channel").setTimeoutAfter(5000L)
				.setBadgeIconType(Notification.BADGE_ICON_LARGE).setShortcutId("shortcut").setSettingsText("settings");
		Notification notification = a.x(a.A(a.c(a.C(builder)))).build();
		assertEquals(0L, notification.getTimeoutAfter());
		assertEquals(Notification.BADGE_ICON_NONE, notification.getBadgeIconType());
		assertNull(notification.getShortcutId());
		assertNull(notification.getSettingsText());

		Configuration configuration = new Configuration();
		a.l(configuration, Configuration.COLOR_MODE_HDR_YES);
		assertEquals(Configuration.COLOR_MODE_HDR_YES, configuration.colorMode);

		TextView text = new TextView(context);
		// The array call is expected to select uniform auto-sizing with exactly those sizes. The
		// four-argument call sets min, max and step granularity, in that order.
		a.u(text, new int[] {12, 24});
		assertEquals(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM, text.getAutoSizeTextType());
		assertArrayEquals(new int[] {12, 24}, text.getAutoSizeTextAvailableSizes());
		a.s(text, 10, 40, 5);
		assertEquals(10, text.getAutoSizeMinTextSize());
		assertEquals(40, text.getAutoSizeMaxTextSize());
		assertEquals(5, text.getAutoSizeStepGranularity());
		a.t(text, "'wght' 700");
		assertEquals("'wght' 700", text.getFontVariationSettings());

		JobInfo.Builder job = new JobInfo.Builder(1, new ComponentName(context, "example.JobService"));
		a.k(job, true);
		a.y(job, true);
		JobInfo info = job.build();
		assertTrue(info.isRequireBatteryNotLow());
		assertTrue(info.isRequireStorageNotLow());

		AppBroadcastReceiver receiver = new AppBroadcastReceiver();
		a.d(context, receiver, new IntentFilter("example.ACTION"));
		// Finds this receiver's registration by identity among the shadow application's
		// registrations. get() fails the test if there is none. The flags are masked, so other
		// flags may be set as well.
		ShadowApplication.Wrapper registered = shadowOf(context).getRegisteredReceivers().stream()
				.filter(wrapper -> wrapper.broadcastReceiver == receiver).findFirst().get();
		assertEquals(Context.RECEIVER_EXPORTED, registered.flags & Context.RECEIVER_EXPORTED);
	}
}
