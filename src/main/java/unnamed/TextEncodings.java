package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset text is encoded with. */
public final class TextEncodings {
    /**
     * One charset for every encode and decode that uses this field.
     */
    public static final Charset charset = StandardCharsets.UTF_8;

    private TextEncodings() {
    }
}
