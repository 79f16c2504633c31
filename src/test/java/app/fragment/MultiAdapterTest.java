/*
 * Robolectric tests of MultiAdapter, a class whose role is chosen by its constructor arguments: a
 * stream header reader, a cache-key digest, value conversion, a ViewModel factory, pools and
 * loader factories, and ad and result callbacks. Each test builds it the way one role needs and
 * checks only that role's outputs.
 */
package app.fragment;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.bumptech.glide.load.data.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;

import adview.AdFailTask;
import adview.AdLoadedTask;
import adview.BannerAdView;
import ads.AdError;
import banner.AdErrorTask;
import banner.AdResultTask;
import banner.AdShowTask;
import banner.AdState;
import banner.AdStateTask;
import controller.AdController;
import engine.EngineJob;
import engine.JobListener;
import executor.TaskExecutor;
import gif.PoolItem;
import header.EndOfFileException;
import holder.Parameters;
import images.ImageLoader;
import imageview.ImageHolder;
import loader.AssetLoader;
import runner.TaskRunner;
import support.ObjectPool;
import threading.MainThread;
import uri.UriTask;
import urlloader.UrlLoader;
import viewmodel.InitializerEntry;

/** MultiAdapter's roles that no screen of the app reaches. */
@RunWith(RobolectricTestRunner.class)
public class MultiAdapterTest {
	@Test
	public void headerReaderReadsBigEndianSkipsAndEndsAtTheEndOfTheStream() throws Exception {
		// Reads are big-endian: bytes 0x12, 0x34 give 0x1234 = 4660, and 0xff is read unsigned as
		// 255. At the end of the stream a read throws EndOfFileException instead of returning -1.
		MultiAdapter header = new MultiAdapter(new ByteArrayInputStream(new byte[] {0x12, 0x34, (byte) 0xff}), 0);
		assertEquals(0x1234, header.readUInt16());
		assertEquals(255, header.readUInt8());
		assertThrows(EndOfFileException.class, header::readUInt8);

		// The stream's own skip never makes progress, yet skip still covers the bytes. A negative
		// count skips 0, 4 of the 6 bytes are skipped, and asking for 10 then returns only the 2
		// left.
		InputStream stalling = new FilterInputStream(new ByteArrayInputStream(new byte[6])) {
			@Override
			public long skip(long n) {
				return 0;
			}
		};
		MultiAdapter skipper = new MultiAdapter(stalling, 0);
		assertEquals(0, skipper.skip(-1));
		assertEquals(4, skipper.skip(4));
		assertEquals(2, skipper.skip(10));

		MultiAdapter bytes = new MultiAdapter(new ByteArrayInputStream(new byte[] {1, 2, 3}), 0);
		byte[] buffer = new byte[5];
		// Asking for 0 bytes returns 0, and asking for 5 with 3 available returns the 3 read. A
		// further read at the end throws.
		assertEquals(0, bytes.readBytes(0, buffer));
		assertEquals(3, bytes.readBytes(5, buffer));
		assertEquals(3, buffer[2]);
		assertThrows(EndOfFileException.class, () -> bytes.readBytes(5, buffer));
	}

	@Test
	public void cacheKeyUpdateHashesTheKeyAndTheIntEachTime() throws Exception {
		// Each update feeds the key byte and then the int as four big-endian bytes: 1 adds
		// 7,0,0,0,1 and 258 = 0x0102 adds 7,0,0,1,2. The null update adds nothing at all, not even
		// the key, so the expected input is 10 bytes.
		MultiAdapter key = new MultiAdapter(12);
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		key.update(new byte[] {7}, 1, digest);
		key.update(new byte[] {7}, 258, digest);
		key.update(new byte[] {7}, null, digest);
		MessageDigest expected = MessageDigest.getInstance("SHA-256");
		expected.update(new byte[] {7, 0, 0, 0, 1, 7, 0, 0, 1, 2});
		assertArrayEquals(expected.digest(), digest.digest());
	}

	@Test
	public void valueConversion() {
		MultiAdapter values = new MultiAdapter(30);
		// "TRUE" matches case-insensitively. Any other string gives false whatever the default,
		// and a non-string value gives the default.
		assertEquals(true, values.toBoolean("TRUE", false));
		assertEquals(false, values.toBoolean("yes", true));
		assertEquals(true, values.toBoolean(new Object(), true));
		// Numbers and numeric strings convert, and a string that does not parse yields null
		// instead of throwing.
		assertEquals(3f, values.toFloat(3), 0f);
		assertEquals(1.5f, values.toFloat("1.5"), 0f);
		assertNull(values.toFloat("abc"));
		assertEquals("plain", values.toStringValue(new Object() {
			@Override
			public String toString() {
				return "plain";
			}
		}));
	}

	@Test
	public void viewModelFactoryType23CreatesOnlyInitializedClasses() {
		ViewModel model = new ViewModel() {};
		CreationExtras extras = CreationExtras.Empty.INSTANCE;
		InitializerEntry entry = new InitializerEntry();
		entry.modelClass = ViewModel.class;
		// The initializer returns the model only for these exact extras, so assertSame also shows
		// that the extras reach it.
		entry.initializer = given -> given == extras ? model : null;
		MultiAdapter factory = new MultiAdapter(new InitializerEntry[] {entry});
		assertSame(model, factory.create(ViewModel.class, extras));
		// A class with no entry throws IllegalArgumentException, and the one-argument create
		// without extras is unsupported.
		assertThrows(IllegalArgumentException.class, () -> factory.create((Class) String.class, extras));
		assertThrows(UnsupportedOperationException.class, () -> factory.create(ViewModel.class));
	}

	@Test
	public void poolsAndLoaderFactories() {
		Parameters parameters = new Parameters();
		// One executor fills two slots each, and one mock serves as both listeners; only the type
		// of the created job is checked.
		parameters.diskCacheExecutor = parameters.sourceExecutor = new TaskExecutor();
		parameters.sourceUnlimitedExecutor = parameters.animationExecutor = new TaskExecutor();
		parameters.jobListener = parameters.resourceListener = mock(JobListener.class);
		parameters.pool = mock(ObjectPool.class);
		assertTrue(new MultiAdapter(parameters, 3).create() instanceof EngineJob);
		MultiAdapter assets = new MultiAdapter(RuntimeEnvironment.getApplication().getAssets(), 5);
		assertTrue(assets.build(null) instanceof AssetLoader);
		assertTrue(assets.buildFetcher(RuntimeEnvironment.getApplication().getAssets(), "fonts") instanceof j);
		MultiAdapter urls = new MultiAdapter(8);
		assertTrue(urls.build(null) instanceof UrlLoader);

		MultiAdapter pool = new MultiAdapter(20);
		PoolItem item = new PoolItem();
		item.rawData = ByteBuffer.allocate(1);
		item.header = new Object();
		// release clears the item's buffer and header before pooling it, and the pooled item ends
		// up at the head of the deque held in target.
		pool.release(item);
		assertNull(item.rawData);
		assertNull(item.header);
		assertSame(item, ((ArrayDeque<?>) pool.target).peek());
	}

	@Test
	public void adViewCallbacksPostEachStateOnce() {
		AdState state = new AdState();
		MultiAdapter listener = new MultiAdapter(state, 21);
		AdState closing = new AdState();
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		closing.activityRef = new WeakReference<>(activity);
		BannerAdView banner = new BannerAdView();
		MultiAdapter bannerListener = new MultiAdapter(banner);
		// MainThread is mocked statically, so posts are only counted and the posted tasks never
		// run. Click, show and close are each called twice to check that each state posts once.
		try (MockedStatic<MainThread> main = mockStatic(MainThread.class)) {
			listener.onAdViewClicked(null);
			listener.onAdViewClicked(null);
			listener.onAdViewShown(null);
			listener.onAdViewShown(null);
			listener.onAdLoaded((Object) null);
			listener.onAdViewLoadFailed(null, null);
			listener.onAdFinished(null);
			listener.onAdExpired(null);
			listener.onAdShowFailed(null, null);
			listener.onAdReward(null, null);
			listener.onAdRevenue(null, null);
			// Marking the instance destroyed before the second revenue call makes that call part
			// of the counted totals below.
			state.instance.destroyedFlag.set(true);
			listener.onAdRevenue(null, null);
			listener.onAdImpression(null);
			// Both listeners share the closing state. The first close finishes the activity,
			// clears the weak reference and sets closedFlag. The second close must not throw once
			// the reference is gone.
			new MultiAdapter(closing, 21).onAdViewClosed(null);
			new MultiAdapter(closing, 21).onAdViewClosed(null);
			bannerListener.onLoaded(new AdController());
			bannerListener.onLoadFailed(new AdController(), null);

			main.verify(() -> MainThread.post(any(AdStateTask.class)), times(6));
			main.verify(() -> MainThread.post(any(AdShowTask.class)));
			main.verify(() -> MainThread.post(any(AdErrorTask.class)));
			main.verify(() -> MainThread.post(any(AdResultTask.class)), times(2));
			main.verify(() -> MainThread.post(any(AdLoadedTask.class)));
			main.verify(() -> MainThread.post(any(AdFailTask.class)), never());
		}
		// These flags come straight from the callbacks, since the mocked post never runs the
		// tasks.
		assertTrue(state.instance.clickedFlag.get());
		assertTrue(activity.isFinishing());
		assertNull(closing.activityRef);
		assertTrue(closing.instance.closedFlag.get());
	}

	@Test
	public void resultCallbacksByType() {
		ImageLoader images = mock(ImageLoader.class);
		AdError error = new AdError();
		// Type 25 forwards success to onResult and errors to onResultError. Type 26 sends errors
		// to onUploadError and hands a successful Uri to TaskRunner as a UriTask.
		MultiAdapter results = new MultiAdapter(images, 25);
		results.onSuccess("uploaded");
		results.onError(error);
		verify(images).onResult("uploaded");
		verify(images).onResultError(error);

		MultiAdapter uploads = new MultiAdapter(images, 26);
		uploads.onError(error);
		verify(images).onUploadError(error);
		try (MockedStatic<TaskRunner> runner = mockStatic(TaskRunner.class)) {
			uploads.onSuccess(Uri.parse("content://images/1"));
			runner.verify(() -> TaskRunner.execute(any(UriTask.class)));
		}

		ImageHolder holder = new ImageHolder();
		holder.imageView = new ImageView(RuntimeEnvironment.getApplication());
		// Type 28 puts a successful bitmap into the holder's ImageView. verifyNoMoreInteractions
		// then shows that images received nothing beyond the calls verified above.
		MultiAdapter views = new MultiAdapter(holder, 28);
		Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		views.onSuccess(bitmap);
		views.onError(error);
		assertSame(bitmap, ((BitmapDrawable) holder.imageView.getDrawable()).getBitmap());
		verifyNoMoreInteractions(images);
	}
}
