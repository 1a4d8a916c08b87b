package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Resource texts and text views.
 */
public final class TextHelper {
    private TextHelper() {
    }

    /** The string resource followed by suffix (such as "…" for a title that opens more). */
    public static String themedTitle(Context context, int resId, String suffix) {
        return context.getString(resId) + suffix;
    }

    public static String format(Context context, int resId, Object[] args) {
        // args fill the resource's format placeholders, and a missing argument makes the
        // formatting throw.
        return context.getString(resId, args);
    }

    /** The view's text, "" when it has none. */
    public static String textOf(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString();
    }

    /** Shows text in the view, or hides the view (GONE) when text is null or blank. */
    public static void setTextOrHide(TextView view, CharSequence text) {
        // Whitespace-only text also hides the view. Any earlier text stays set but is not seen.
        if (text == null || StringUtils.isBlank(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
