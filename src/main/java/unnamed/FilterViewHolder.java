/*
 * Holds the views of one filter row in a RecyclerView list: three check boxes, two text inputs and
 * a type spinner, plus the AddLayerViewModel it reports to. Subclasses fill these views in bind.
 * CompositeAdapter's onSelectionChanged reads firstTextInput or typeSpinner and passes the value
 * to controller.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

public abstract class FilterViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Null until assigned; CompositeAdapter's selection listener skips its update while this is
     * null.
     */
    public AddLayerViewModel controller;

    public final CheckBox primaryCheckBox, secondaryCheckBox, tertiaryCheckBox;

    public final TextInputEditText firstTextInput;
    public final TextInputEditText secondTextInput;

    public final Spinner typeSpinner;

    /** The bound layout's root view. */
    public final View root;

    /**
     * The same view goes to the RecyclerView.ViewHolder superclass and to root. The two
     * linearLayout parameters are the text inputs.
     */
    public FilterViewHolder(View view, CheckBox primaryCheckBox, CheckBox secondaryCheckBox, CheckBox tertiaryCheckBox, TextInputEditText linearLayoutFirst, TextInputEditText linearLayoutSecond, Spinner spinner) {
        super(view);
        this.root = view;
        this.primaryCheckBox = primaryCheckBox;
        this.secondaryCheckBox = secondaryCheckBox;
        this.tertiaryCheckBox = tertiaryCheckBox;
        this.firstTextInput = linearLayoutFirst;
        this.secondTextInput = linearLayoutSecond;
        this.typeSpinner = spinner;
    }

    public abstract void bind(AddLayerViewModel layerListModel);

}
