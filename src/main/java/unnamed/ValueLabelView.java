package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

/**
 * A data field: a small label at the top left, the unit at the top right, the value view made by
 * the subclass below them, and an optional view in the bottom left corner (an icon, or a text).
 */
public abstract class ValueLabelView extends RelativeLayout {

    public final TextView labelView;
    public final TextView unitView;
    public final View valueView;
    public final View bottomLeftView;
    /**
     * The first flag the subclasses pass; nothing in the label reads it.
     */
    public final boolean flag;
    /**
     * Fixed white. getValueColor hands it to subclasses.
     */
    public final int valueColor = Color.WHITE;
    public final float bottomLeftTextSize;

    public ValueLabelView(Context context, AttributeSet attrs, boolean flag, boolean hasBottomLeftView) {
        super(context, attrs);
        this.flag = flag;
        // Kept for a text bottom-left view. The default icon does not use it.
        bottomLeftTextSize = getResources().getDimension(R.dimen.dp10);
        // This pixel padding is what the factories take as defStyle, not a style resource.
        int pad = (int) getResources().getDimension(R.dimen.dp2);

        // Overridable factories run from this constructor, before subclass fields are initialised,
        // so overrides must not rely on them.
        labelView = (TextView) createLabelView(context, null, pad);
        // Needs an id so the value view can be placed BELOW it.
        labelView.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(labelView, lp);

        // Always the default label view. An override of createLabelView does not affect the unit.
        unitView = (TextView) createDefaultLabelView(context, null, pad);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(unitView, lp);

        valueView = createValueView(context, null);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Fills the parent below the label only. The unit view has no id and is not taken into
        // account.
        lp.addRule(BELOW, labelView.getId());
        addView(valueView, lp);

        // addView keeps the layout params the factory set. A view without params gets default
        // ones.
        View bl = hasBottomLeftView ? createBottomLeftView(context, null, pad) : null;
        // An override may return null, and then nothing is added.
        if (bl != null) {
            addView(bl);
        }
        // Null when no bottom-left view was asked for or the factory returned none.
        bottomLeftView = bl;
    }

    public abstract View createValueView(Context context, AttributeSet attrs);

    public View createLabelView(Context context, AttributeSet attrs, int defStyle) {
        return createDefaultLabelView(context, attrs, defStyle);
    }

    public View createBottomLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        return createDefaultBottomLeftView(context, attrs, defStyleAttr);
    }

    /**
     * A small single-line text; defStyle is its padding in pixels.
     */
    public static View createDefaultLabelView(Context context, AttributeSet attrs, int defStyle) {
        TextView tv = new TextView(context, attrs);
        tv.setSingleLine(true);
        tv.setTextColor(Color.LTGRAY);
        // dp10 is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp10));
        // Horizontal padding only.
        tv.setPadding(defStyle, 0, defStyle, 0);
        return tv;
    }

    /**
     * A small icon in the bottom left corner; defStyleAttr is its left padding in pixels.
     */
    public static View createDefaultBottomLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        ImageView iv = new ImageView(context, attrs);
        int size = (int) context.getResources().getDimension(R.dimen.dp12);
        iv.setPadding(defStyleAttr, 0, 0, 0);
        // Wider by the padding, so the icon itself keeps size pixels.
        LayoutParams lp = new LayoutParams(size + defStyleAttr, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_LEFT);
        iv.setLayoutParams(lp);
        return iv;
    }

    public View getValueView() {
        return valueView;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public TextView getUnitView() {
        return unitView;
    }

    public View getBottomLeftIconView() {
        return bottomLeftView;
    }

    public int getValueColor() {
        return valueColor;
    }

    /**
     * Takes the label and unit texts of another data field, e.g. one that this one replaces.
     */
    public void syncWith(View other) {
        // Other views are ignored, and the value view is never copied.
        if (other instanceof ValueLabelView) {
            ValueLabelView o = (ValueLabelView) other;
            labelView.setText(o.labelView.getText());
            unitView.setText(o.unitView.getText());
        }
    }
}
