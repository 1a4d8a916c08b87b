package unnamed;

import android.widget.TextView;

public final class TextViewUtils {
    private TextViewUtils() {
    }

    /** Shows the text, or the default where it is null or blank. */
    public static void setTextOrDefault(TextView view, String text, String defaultText) {
        // Whitespace-only text counts as blank and shows the default.
        view.setText(text == null || StringUtils.isBlank(text) ? defaultText : text);
    }
}
