/*
 * Wraps a signed-number EditText and keeps an int value clamped to the range from minVal to
 * maxVal. A text watcher registered on the field passes edits to this view. setValue clamps the
 * value, notifies the listener only when the value really changes, and writes text only when it
 * differs from the field. Changing either bound calls setValue again so the current value is
 * clamped to the new range.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.SearchTextWatcher;

/**
 * A whole-number field kept between a minimum and a maximum: typed text that is a number sets the
 * value (clamped), other text is put back to the value.
 */
public class NumberEditView extends LinearLayout {
    public final EditText editText;
    private int minVal = Integer.MIN_VALUE;
    private int maxVal = Integer.MAX_VALUE;
    private int value;

    public NumberEditView(Context context) {
        this(context, null);
    }

    public NumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // The value starts at 0, so the field shows "0" until a value is set.
        editText.setText(String.valueOf(value));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new SearchTextWatcher(this, (byte) 1));
    }

    public int getValue() {
        return value;
    }

    /** Told when the value changes. */
    public interface ValueChangedListener {
        void onValueChanged(NumberEditView view, int value);
    }

    private ValueChangedListener valueChangedListener;

    public void setValueChangedListener(ValueChangedListener listener) {
        valueChangedListener = listener;
    }

    public void setValue(int newValue) {
        int old = value;
        // For example, with min 0 and max 10, setValue(15) gives 10 and setValue(-3) gives 0. If
        // minVal is greater than maxVal, the result is always minVal.
        value = Math.max(minVal, Math.min(maxVal, newValue));
        // The listener runs before the text is updated, so at that moment the field may still show
        // the old text.
        if (value != old && valueChangedListener != null) {
            valueChangedListener.onValueChanged(this, value);
        }
        String text = String.valueOf(value);
        // Skipping a write that would not change anything leaves the text, and the cursor, alone
        // while the user is typing a matching number.
        if (!text.equals(String.valueOf(editText.getText()))) {
            editText.setText(text);
        }
    }

    public void setMinVal(int minVal) {
        this.minVal = minVal;
        // Clamps the current value again. For example, a value of 5 followed by setMaxVal(3)
        // becomes 3 and notifies the listener.
        setValue(value);
    }

    public void setMaxVal(int maxVal) {
        this.maxVal = maxVal;
        setValue(value);
    }
}
