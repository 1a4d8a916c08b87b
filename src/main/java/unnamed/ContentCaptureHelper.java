package unnamed;

import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/** The text views of a screen by their virtual id, which translations are applied to. */
public final class ContentCaptureHelper {
    /**
     * Keyed by virtual id; a second view with the same id replaces the first.
     */
    public final Map<Long, TextView> views = new HashMap<>();
}
