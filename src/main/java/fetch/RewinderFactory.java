package fetch;

import loader.ByteBufferHolder;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.f;
import com.bumptech.glide.load.data.g;
import com.bumptech.glide.load.data.h;

import java.nio.ByteBuffer;

/**
 * Builds a {@link g} for the kind of data selected by {@link #type}.
 */
public final class RewinderFactory implements f {
   /**
    * Selects both the data class and the rewinder: 0 is ByteBuffer, 1 has no data class, and any
    * other value is ParcelFileDescriptor.
    */
   public final int type;

    public RewinderFactory(int type) {
       this.type = type;
    }


    @Override
   public final Class a() {
        switch (type) {
            case 0:
                return ByteBuffer.class;
            case 1:
                // Type 1 can still build a rewinder through b, but asking for its data class
                // throws.
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override
   public final g b(Object model) {
        switch (type) {
            case 0:
                return new ByteBufferHolder(2, (ByteBuffer) model);
            case 1:
                return new h(model);
            default:
                return new h((ParcelFileDescriptor)model);
        }
    }


}
