/*
 * Passes the row's views to FilterViewHolder unchanged; binding only records the given model as
 * the row's controller and leaves the views as they are.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;

/** A filter row whose type spinner chooses the model's selected index (CompositeAdapter.onSelectionChanged). */
public final class SpinnerFilterViewHolder extends FilterViewHolder {
    public SpinnerFilterViewHolder(View view, CheckBox primaryCheckBox, CheckBox secondaryCheckBox, CheckBox tertiaryCheckBox, TextInputEditText firstTextInput, TextInputEditText secondTextInput, Spinner spinner) {
        super(view, primaryCheckBox, secondaryCheckBox, tertiaryCheckBox, firstTextInput, secondTextInput, spinner);
    }

    @Override
    public void bind(AddLayerViewModel layerListModel) {
        // Binding again to another model simply replaces the earlier controller.
        this.controller = layerListModel;
    }
}
