/*
 * Keeps a fill-and-stroke paint coloured from a colour resource, plus a map from type name to
 * colour that setEntryStyles fills. Drawing and resize handling go straight to View.
 */
package com.miberen.mapapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.sovietmaps.free.R;

import java.util.HashMap;
import java.util.List;

import unnamed.EntryStyle;
import unnamed.PaintFactory;

public final class TypeDistributionPathView extends View {
    public final Paint paint;
    public final HashMap entryStyles;

    public TypeDistributionPathView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A raw HashMap: setEntryStyles stores the type name string as the key and the Integer
        // colour as the value.
        entryStyles = new HashMap();

        Paint p = PaintFactory.createPaint(true);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setColor(this.getContext().getColor(R.color.blue_miberen));
        paint = p;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setEntryStyles(List<EntryStyle> list) {
        for (EntryStyle entryStyle : list) {
            String typeName = entryStyle.typeName;
            Integer color = entryStyle.color;

            // A later entry with the same type name overwrites the earlier colour. This method
            // does not clear the map, so entries from earlier calls remain.
            entryStyles.put(typeName, color);
        }
    }
}
