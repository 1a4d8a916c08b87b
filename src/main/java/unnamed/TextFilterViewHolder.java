package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

/** A filter row with one text input: its text filters the model's list. */
public final class TextFilterViewHolder extends FilterViewHolder {

    public TextFilterViewHolder(View view, TextInputEditText textInput) {
        super(view, null, null, null, textInput, null, null);
    }

    @Override
    public void bind(AddLayerViewModel model) {
        // Binding only records the model and leaves the row's text input unchanged.
        controller = model;
    }
}
