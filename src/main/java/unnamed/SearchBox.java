package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * A search box's parts as its own text watcher (SearchTextWatcher kind 2) updates them on each
 * change: the query field, the text typed last, the submit and voice buttons, whether voice
 * search is enabled and the box is iconified, the query listener and the query the suggestions
 * were last made for.
 */
public class SearchBox {
    public EditText queryField;
    public CharSequence userQuery;
    public boolean voiceEnabled;
    public boolean iconified;
    public View submitButton;
    public View voiceButton;
    public Object queryListener;
    public String oldQueryText;

    /** The submit button shows while there is text and the box is open. */
    public void updateSubmitButton(boolean hasText) {
        // GONE rather than INVISIBLE, so the hidden button takes no room in the row.
        submitButton.setVisibility(hasText && !iconified ? View.VISIBLE : View.GONE);
    }

    /** The query field shows while the box is open or holds text. */
    public void updateQueryField() {
        // An iconified box still shows the field while it holds a query.
        queryField.setVisibility(iconified && TextUtils.isEmpty(userQuery) ? View.GONE : View.VISIBLE);
    }

    /** The buttons' row shows while the submit or the voice button does. */
    public void updateButtonsRow() {
        // The row is the submit button's parent. Call this after both buttons' visibility is set,
        // or the row follows stale values.
        View row = (View) submitButton.getParent();
        row.setVisibility(submitButton.getVisibility() == View.VISIBLE || voiceButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
