package fetch;

import static org.junit.Assert.*;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

import loader.ByteBufferHolder;

@RunWith(RobolectricTestRunner.class)
public class ByteBufferFetcherFactoryTest {
	@Test
	public void givesEachTypesDataClassAndRewinder() {
		ByteBufferFetcherFactory buffers = new ByteBufferFetcherFactory(0);
		ByteBufferFetcherFactory plain = new ByteBufferFetcherFactory(1);
		ByteBufferFetcherFactory descriptors = new ByteBufferFetcherFactory(2);

		assertEquals(ByteBuffer.class, buffers.a());
		assertTrue(buffers.b(ByteBuffer.allocate(1)) instanceof ByteBufferHolder);
		assertThrows(UnsupportedOperationException.class, plain::a);
		assertTrue(plain.b("any value") instanceof h);
		assertEquals(ParcelFileDescriptor.class, descriptors.a());
		assertThrows(ClassCastException.class, () -> descriptors.b("not a descriptor"));
	}
}
