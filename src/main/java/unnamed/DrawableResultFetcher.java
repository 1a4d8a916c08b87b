/*
 * Turns an in-memory object into a load result, and the kind byte decides what data is. Kind 0 is
 * a Bitmap, 1 a byte array, 2 a ByteBuffer, and any other kind a Drawable. Bitmaps and drawables
 * become a ResultImage. Bytes and buffers become a SourceLoadResult over a FileSource on the
 * options' file system. Every branch reports DataOrigin.MEMORY.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.ByteBuffer;

public final class DrawableResultFetcher implements Loader {
    public final byte kind;
    public final Object data;
    public final LoadOptions context;

    public DrawableResultFetcher(Object data, LoadOptions options, byte kind) {
        this.kind = kind;
        this.data = data;
        this.context = options;
    }

    @Override
    public final Object fetch(Resumable continuation) {
        switch (this.kind) {
            // Wraps the bitmap in a BitmapDrawable using the application resources; false is
            // passed as ResultImage's second argument.
            case 0:
                Bitmap bitmap = (Bitmap) this.data;
                return new ResultImage(ImageWrappers.wrap(new BitmapDrawable(this.context.appContext.getResources(), bitmap)), false, DataOrigin.MEMORY);
            case 1:
                // The whole array is written into a fresh DataBuffer, and the source gets no
                // metadata.
                DataBuffer buffer = new DataBuffer();
                byte[] bArr = (byte[]) this.data;
                bArr.getClass();
                buffer.writeBytes(bArr.length, bArr);
                return new SourceLoadResult(new FileSource(buffer, this.context.fileSystem, (BufferMetadata) null), (String) null, DataOrigin.MEMORY);
            case 2:
                // The buffer is read through a SourceReader, with BufferMetadata built from the
                // same buffer.
                ByteBuffer byteBuffer = (ByteBuffer) this.data;
                return new SourceLoadResult(new FileSource(new SourceReader(new ByteBufferSource(byteBuffer)), this.context.fileSystem, new BufferMetadata(byteBuffer)), (String) null, DataOrigin.MEMORY);
            default:
                Drawable drawable = (Drawable) this.data;
                Bitmap.Config[] configArr = BitmapConfigs.values;
                // A VectorDrawable or an AnimatedVectorHolder counts as vector.
                boolean isVector = true;
                if (!(drawable instanceof VectorDrawable)) {
                    isVector = drawable instanceof AnimatedVectorHolder;
                }
                // Vector drawables are rasterized to a bitmap at the size resolved from the
                // options, with INEXACT precision passed as a flag. That same vector flag becomes
                // ResultImage's second argument.
                if (isVector) {
                    LoadOptions options = this.context;
                    Bitmap convert = BitmapConverter.convert(drawable, SizeHelpers.resolveSize(options), options.width, options.height, this.context.precision == MatchMode.INEXACT);
                    Resources resources = this.context.appContext.getResources();
                    drawable = new BitmapDrawable(resources, convert);
                }
                return new ResultImage(ImageWrappers.wrap(drawable), isVector, DataOrigin.MEMORY);
        }
    }
}
