/*
 * Legend swatch that either draws a horizontal line through its middle with linePaint or shows a
 * map icon drawable, depending on type. onSizeChanged stores where the line ends and at what
 * height, choosing LINE drops any drawable, and setMapIconType loads an icon from the
 * MapIconRegistry by type number.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.miberen.sovietmaps.free.R;

import unnamed.DrawerErrors;
import unnamed.ItemModel;
import unnamed.MapIconRegistry;
import unnamed.MarkerStyle;

public final class MapLegendView extends AppCompatImageView {
    /**
     * Line geometry set in onSizeChanged: it spans the full width at half the height.
     */
    public float lineY;
    public float lineEndX;
    public final Paint linePaint;
    public MarkerStyle type;
    public final MapIconRegistry iconProvider;

    public MapLegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts as a line swatch with a default color until setLineColor is called.
        this.type = MarkerStyle.LINE;
        Paint lp = new Paint();
        lp.setColor(-65536);
        lp.setStrokeWidth(context.getResources().getDimension(R.dimen.dip3));
        this.linePaint = lp;
        this.iconProvider = new MapIconRegistry(context);
    }

    public final MarkerStyle getType$mapapp() {
        return this.type;
    }

    public final void setType$mapapp(MarkerStyle value) {
        value.getClass();
        this.type = value;
        // Switching to LINE clears the drawable; other styles keep whatever drawable is set.
        if (value == MarkerStyle.LINE) {
            setImageDrawable(null);
        }
    }

    public final int getLineColor() {
        return this.linePaint.getColor();
    }

    public final void setLineColor(int value) {
        this.linePaint.setColor(value);
    }

    public final float getLineWidth() {
        return this.linePaint.getStrokeWidth();
    }

    public final void setLineWidth(float value) {
        this.linePaint.setStrokeWidth(value);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        MarkerStyle markerStyle = this.type;
        // Ordinal 0 draws the line, ordinal 1 lets the image view draw its drawable, and any other
        // style goes to DrawerErrors.unreachable.
        int ordinal = markerStyle.ordinal();
        if (ordinal == 0) {
            canvas.drawLine(0.0f, this.lineY, this.lineEndX, this.lineY, this.linePaint);
        } else if (ordinal != 1) {
            DrawerErrors.unreachable();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.lineEndX = (float) w;
        this.lineY = ((float) h) / 2.0f;
    }

    public final void setMapIconType(int type) {
        // Sets the drawable but not the style, so the icon shows only while type is the drawable
        // style.
        ItemModel provider = this.iconProvider.getIcon(type);
        Context context = getContext();
        provider.getClass();
        setImageDrawable(context.getDrawable(provider.drawableRes));
    }
}
