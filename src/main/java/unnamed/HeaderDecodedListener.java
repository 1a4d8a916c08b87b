package unnamed;

import android.graphics.ImageDecoder;

/** Set up of the platform decoder once the image header is read; the decoder keeps its defaults. */
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final AnimatedDrawableDecoder decoder;
    public final DecodeContext context;
    public final byte kind;

    public HeaderDecodedListener(AnimatedDrawableDecoder decoder, DecodeContext context, byte kind) {
        this.decoder = decoder;
        this.context = context;
        this.kind = kind;
    }

    /**
     * Nothing is changed here, so decoder, context and kind have no effect on the decode.
     */
    @Override
    public void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
    }
}
