/*
 * Walks a sparse array of translation responses keyed by view id. For each entry, it sets the
 * translated text on the TextView that the helper keeps under the same key.
 */
package unnamed;

import android.util.LongSparseArray;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;
import android.widget.TextView;

/** Shows the translated text of each response in its view (API 31 and later). */
public final class TranslationResponseHelper {
    public static void onTranslationResponses(ContentCaptureHelper helper, LongSparseArray responses) {
        for (int i = 0; i < responses.size(); i++) {
            Object response = responses.valueAt(i);
            TextView view = helper.views.get(responses.keyAt(i));
            // The instanceof check also rejects null values; entries with no matching view are
            // skipped.
            if (!(response instanceof ViewTranslationResponse) || view == null) {
                continue;
            }
            TranslationResponseValue value = ((ViewTranslationResponse) response).getValue("android:text");
            // A view whose response carries no text keeps its current text.
            if (value != null && value.getText() != null) {
                view.setText(value.getText());
            }
        }
    }
}
