/*
 * Checks RewinderFactory for constructor arguments 0, 1 and 2. With 0, a() gives ByteBuffer and
 * b() returns a ByteBufferHolder. With 1, a() throws UnsupportedOperationException and b() returns
 * an h for any value. With 2, a() gives ParcelFileDescriptor and b() throws ClassCastException for
 * a value of another type.
 */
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
public class RewinderFactoryTest {
	@Test
	public void givesEachTypesDataClassAndRewinder() {
		RewinderFactory buffers = new RewinderFactory(0);
		RewinderFactory plain = new RewinderFactory(1);
		RewinderFactory descriptors = new RewinderFactory(2);

		assertEquals(ByteBuffer.class, buffers.a());
		assertTrue(buffers.b(ByteBuffer.allocate(1)) instanceof ByteBufferHolder);
		assertThrows(UnsupportedOperationException.class, plain::a);
		assertTrue(plain.b("any value") instanceof h);
		assertEquals(ParcelFileDescriptor.class, descriptors.a());
		assertThrows(ClassCastException.class, () -> descriptors.b("not a descriptor"));
	}
}
