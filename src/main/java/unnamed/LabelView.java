package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.mapapp.views.AdjustingTextView;

/**
 * A data field whose value is a text, sized to the field by an AdjustingTextView.
 */
public class LabelView extends ValueLabelView {

    public LabelView(Context context, AttributeSet attrs, boolean hasBottomLeftView) {
        // The third argument is always false; only hasBottomLeftView is left to the caller.
        super(context, attrs, false, hasBottomLeftView);
    }

    @Override
    public View createValueView(Context context, AttributeSet attrs) {
        AdjustingTextView tv = new AdjustingTextView(context, attrs);
        tv.setTextColor(getValueColor());
        // One line, centred, for the adjusting view to size the text into.
        tv.setSingleLine(true);
        tv.setGravity(android.view.Gravity.CENTER);
        return tv;
    }

    /**
     * The value view is the TextView made in createValueView.
     */
    public void setValue(String text) {
        ((android.widget.TextView) getValueView()).setText(text);
    }

    /**
     * The text length the adjusting view sizes its text for.
     */
    public void setTypicalValueViewTextLength(int length) {
        ((AdjustingTextView) getValueView()).setTypicalTextLenght(length);
    }

    /** Shows the value, and its unit in the unit view where the field has one. */
    public void setValue(DistanceValue value) {
        setValue(String.valueOf(value.value));
        android.widget.TextView unitView = getUnitView();
        // Times keep the format the field shows as its unit (hh:mm:ss).
        if (unitView != null && value.unit != null && !value.unit.name().startsWith("TIME_")) {
            // Other values get the unit's short text.
            unitView.setText(value.getUnitText(getContext(), DistanceUnit.SHORT));
        }
    }
}
