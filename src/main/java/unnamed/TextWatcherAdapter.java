/*
 * Forwards an input's whole text to a consumer after every edit; the two earlier callbacks are
 * left empty, so the consumer sees only finished text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.function.Consumer;

/** Hands an input's text on after each change (the wizard pages' two-way bindings). */
public final class TextWatcherAdapter implements TextWatcher {
    private final Consumer<String> onText;

    public TextWatcherAdapter(Consumer<String> onText) {
        this.onText = onText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // toString snapshots the text, so the consumer never holds the live Editable.
        onText.accept(s.toString());
    }
}
