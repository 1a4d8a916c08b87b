package unnamed;

import android.graphics.ImageDecoder;

/** Platform decoder sources for image sessions. */
public final class ImageSources {
    private ImageSources() {
    }

    /**
     * A source the platform decoder reads by itself, or null when the session has no such source:
     * the caller then buffers the bytes.
     */
    public static ImageDecoder.Source toDecoderSource(FileSystemSession session, LoaderContext options, boolean animated) {
        Object metadata = session.getMetadata();
        // Only a session whose metadata is a File gets a direct source; any other gives null.
        return metadata instanceof java.io.File ? ImageDecoder.createSource((java.io.File) metadata) : null;
    }
}
