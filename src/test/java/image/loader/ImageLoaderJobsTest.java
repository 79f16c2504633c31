/*
 * Tests the image jobs that work with c0: a file-to-bitmap loader, a file-to-Uri loader,
 * ImageLoadJob for URL and base64 sources, and the resolve and video-URL jobs. Each job's run
 * takes a Continuation, the JVM form of a suspend function. await() drives it to the end with
 * runBlocking, so every callback has fired by the time it returns. setUp gives c0 an IconProvider
 * and the application context, and renders the 6x4 PNG that every test uses as its image.
 */
package image.loader;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ads.AdError;
import callback.LoadCallback;
import config.IconProvider;
import io.bidmachine.c0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import model.Base64Source;
import model.UrlSource;

/**
 * Native graphics decodes byte arrays as a device does; its decodeFile needs java.io opened to
 * Robolectric, which the build does not do, so the file decodes run on the legacy decoder, which
 * reads the file's image size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderJobsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A Mockito spy keeps c0's real behaviour except where a test stubs one call.
	 */
	private final c0 loader = spy(new c0());
	private byte[] png;

	@Before
	public void setUp() {
		loader.b = new IconProvider();
		loader.c = context;
		// The image is 6 by 4, so width and height checks can tell the two dimensions apart.
		Bitmap image = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		png = out.toByteArray();
	}

	/**
	 * runBlocking with an empty context waits on the calling thread until the job finishes.
	 * Dispatcher switches inside the job still happen, as the last test shows.
	 */
	private static void await(Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> job) throws Exception {
		BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> job.invoke(continuation));
	}

	/**
	 * Mockito matcher for an AdError whose toString() equals the given text; null never matches.
	 */
	private static AdError response(String text) {
		return argThat(error -> error != null && text.equals(error.toString()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void bitmapFileLoaderDecodesAFileAndGivesNullForAMissingOrEmptyOne() throws Exception {
		// Uses the legacy decoder (see the class comment). A missing file and a zero-byte file
		// must both give null rather than throw.
		File file = new File(context.getCacheDir(), "image.png");
		Files.write(file.toPath(), png);
		BitmapFileLoader bitmaps = new BitmapFileLoader(context, file, new BitmapFactory.Options());
		assertEquals(6, bitmaps.load(file).getWidth());
		assertNull(bitmaps.load(new File(context.getCacheDir(), "missing.png")));
		File empty = new File(context.getCacheDir(), "empty.png");
		empty.createNewFile();
		assertNull(bitmaps.load(empty));
	}

	@Test
	public void fileUriLoaderGivesTheFilesUri() throws Exception {
		File file = new File(context.getCacheDir(), "video.mp4");
		Files.write(file.toPath(), new byte[] {1});
		FileUriLoader uris = new FileUriLoader(context, file);
		// An existing file gives its file Uri; a missing file gives null.
		assertEquals(Uri.fromFile(file), uris.load(file));
		assertNull(uris.load(new File(context.getCacheDir(), "none.mp4")));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void imageLoadJobDecodesAUrlSourceFromItsCacheFile() throws Exception {
		// Three URL cases: one whose file from loader.a holds the PNG, a file URL with nothing
		// behind it, and one for which the stubbed loader.a returns null.
		String cached = "https://images.test/cached.png";
		Files.write(loader.a(cached).toPath(), png);
		String missing = "file:///nonexistent/missing.png";
		String noFile = "https://images.test/nofile.png";
		// doReturn stubs the spy without calling the real method during stubbing.
		doReturn(null).when(loader).a(noFile);
		ValueCallback<Bitmap> callback = mock(ValueCallback.class);

		await(new ImageLoadJob(new UrlSource(cached), loader, callback)::run);
		await(new ImageLoadJob(new UrlSource(missing), loader, callback)::run);
		await(new ImageLoadJob(new UrlSource(noFile), loader, callback)::run);

		// The success must carry the 6-pixel-wide test image, decoded in RGB_565 config.
		verify(callback).onSuccess(argThat(bitmap -> bitmap.getWidth() == 6
				&& bitmap.getConfig() == Bitmap.Config.RGB_565));
		verify(callback).onError(response("Failed to load image from url (" + missing + ")"));
		verify(callback).onError(response("Can't create file for image by url (" + noFile + ")"));
		// Exactly one success and two errors reach the callback, and nothing else.
		verifyNoMoreInteractions(callback);
	}

	@Test
	public void imageLoadJobDecodesABase64Source() throws Exception {
		ValueCallback<Bitmap> callback = mock(ValueCallback.class);

		await(new ImageLoadJob(new Base64Source(Base64.encodeToString(png, Base64.NO_WRAP)), loader, callback)::run);
		// Neither this input nor the next yields an image, and each ends in the same error, which
		// is verified twice below.
		await(new ImageLoadJob(new Base64Source("not base64!"), loader, callback)::run);
		await(new ImageLoadJob(new Base64Source("aGVsbG8="), loader, callback)::run);

		verify(callback).onSuccess(argThat(bitmap -> bitmap.getHeight() == 4));
		verify(callback, times(2)).onError(response("Can't decode image from base64"));
	}

	@Test
	public void resolveAndVideoUrlJobsCallBack() throws Exception {
		LoadCallback callback = mock(LoadCallback.class);
		List<String> threads = new ArrayList<>();
		// Each success records its argument together with the name of the thread the callback ran
		// on.
		doAnswer(call -> threads.add(call.getArgument(0) + " " + Thread.currentThread().getName()))
				.when(callback).onSuccess(any());
		String caller = Thread.currentThread().getName();

		await(new ResolveImageJob(callback, loader, new UrlSource("https://a.test/i.png"))::run);
		await(new ResolveVideoJob(callback, loader, new UrlSource("https://a.test/v.mp4"))::run);
		await(new VideoUrlJob(loader, "https://a.test/s.m3u8", callback)::run);

		// The two resolve jobs call back on a Dispatchers.Default worker thread. VideoUrlJob calls
		// back on the thread that ran await.
		assertTrue(threads.get(0), threads.get(0).startsWith("https://a.test/i.png DefaultDispatcher-worker"));
		assertTrue(threads.get(1), threads.get(1).startsWith("https://a.test/v.mp4 DefaultDispatcher-worker"));
		assertEquals("https://a.test/s.m3u8 " + caller, threads.get(2));
		verify(callback, never()).onError(any());
	}
}
