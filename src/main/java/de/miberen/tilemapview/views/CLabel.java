/*
 * A label view whose value part is a single-line, centered, white LabelTextView that truncates
 * with an ellipsis; it is created here and handed to BaseLabelView. Values arrive as a
 * ValueHolder, which sets the text and replaces the label only when the value id changes, or as a
 * plain string, which is ignored when it equals the default text. readAttributes takes the label
 * and default text from styled attributes. copyFrom clones the text, typical length, typeface and
 * last id from another CLabel.
 */
package de.miberen.tilemapview.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import de.miberen.tilemapview.R;
import de.miberen.tilemapview.util.ValueHolder;

public class CLabel extends BaseLabelView {

    private String defaultText = "";

    /**
     * Starts at -1, so the first ValueHolder always sets the label unless its id is also -1.
     */
    private int lastValueId = -1;

    public CLabel(Context context) {
        this(context, null);
    }

    /**
     * The public constructors add the label view but not the default space view.
     */
    public CLabel(Context context, AttributeSet attrs) {
        this(context, attrs, true, false);
    }

    protected CLabel(Context context, AttributeSet attrs, boolean addLabelView, boolean addDefaultSpaceView) {
        super(context, attrs, new LabelTextView(context), addLabelView, addDefaultSpaceView);

        ((LabelTextView) valueView).setTextColor(Color.WHITE);
        ((LabelTextView) valueView).setText(defaultText);
        ((LabelTextView) valueView).setEllipsize(TextUtils.TruncateAt.END);
        ((LabelTextView) valueView).setSingleLine();
        ((LabelTextView) valueView).setBackgroundDrawable(null);

        ((LabelTextView) valueView).setGravity(Gravity.CENTER);
    }

    @Override
    public void scaleTextSize(float f) {
        // getTextSize() returns pixels, so the new size is set in pixels as well.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * f);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.de_miberen_tilemapview_views_CLabel);

        // Index 0 holds the label text and index 1 the default text, following the order of the
        // styleable.
        labelText = arr.getString(0);
        defaultText = arr.getString(1);

        arr.recycle();
    }

    @Override
    public void copyFrom(Object o) {
        // Base state is copied first; CLabel-specific fields are copied only when the source is
        // also a CLabel.
        super.copyFrom(o);

        if (o instanceof CLabel) {
            CLabel other = (CLabel) o;

            ((LabelTextView) valueView).setText(((LabelTextView) other.valueView).getText());
            ((LabelTextView) valueView).setTypicalLength(((LabelTextView) other.valueView).getTypicalLength());
            ((LabelTextView) valueView).setTypeface(((LabelTextView) other.valueView).getTypeface());
            // Copying the id means a following setValue with the same id keeps the copied label
            // instead of resetting it.
            lastValueId = other.lastValueId;
        }
    }

    /**
     * Set the value text color: black if the flag is set, white otherwise.
     */
    @Override
    public void setTextViewColorForBackground(boolean lightBackground) {
        super.setTextViewColorForBackground(lightBackground);
        ((LabelTextView) valueView).setTextColor(lightBackground ? Color.BLACK : Color.WHITE);
    }

    /**
     * Set the number of chars to reserve for the value.
     */
    public void setTypicalValueViewTextLength(int length) {
        ((LabelTextView) valueView).setTypicalLength(length);
    }

    @Override
    public void setValue(final ValueHolder value) {
        ((LabelTextView) valueView).setText(value.getText());

        // the label text can be newly set if the value id has changed
        if (lastValueId != value.getId()) {
            // For example, ids 5 and then 5 set the label once; a later id 7 sets it again.
            labelView.setText(value.getLabel());
            lastValueId = value.getId();
        }
    }

    /**
     * Set a value directly.
     *
     * @param text the displayed text.
     */
    public void setValue(final String text) {
        // When the text equals defaultText, the current text stays as it is instead of being reset
        // to the default.
        if (!defaultText.equals(text))
            ((LabelTextView) valueView).setText(text);
    }

}
