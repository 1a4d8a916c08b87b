package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the messages a layer reports while its settings are applied; the map shows them in a
 * message dialog.
 */
public class DialogMessage {
    public String title;
    public int titleResId;
    public int iconResId;
    public final List<String> messages = new ArrayList<>();
    /**
     * Keeps the details in the order they were added.
     */
    public final Map<String, String> details = new LinkedHashMap<>();

    public int getTitleResId() {
        return titleResId;
    }

    /** True once a layer reported a message. */
    public boolean hasError() {
        // Only messages count; a title, an icon or details alone are no error.
        return !messages.isEmpty();
    }
}
