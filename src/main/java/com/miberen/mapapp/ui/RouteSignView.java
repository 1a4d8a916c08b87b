/*
 * View that draws a route turn arrow, rotated by the current instruction's turn indicator, and can
 * draw the instruction text near the bottom edge. The arrow path and center are recomputed in
 * onSizeChanged and used by onDraw. Only the route instruction is kept across save and restore,
 * and only when one is set.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.miberen.mapapp.R;
import com.miberen.mapapp.route.RouteInstruction;
import com.miberen.mapapp.views.ArrowPaths;

public final class RouteSignView extends View {
    /**
     * Fills the arrow body; arrowStrokePaint outlines it in a second colour.
     */
    private final Paint arrowFillPaint;
    private final Paint arrowStrokePaint;
    private final Paint textPaint;

    private Path arrowPath;

    private RouteInstruction routeInstruction;
    private boolean showRouteText;

    private int width;
    private int height;

    private float centerX;
    private float centerY;

    public RouteSignView(Context context, AttributeSet attrs) {
        super(context, attrs);

        arrowFillPaint = new Paint();
        arrowFillPaint.setAntiAlias(true);
        arrowFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arrowFillPaint.setColor(ContextCompat.getColor(context, R.color.blue_main));
        arrowFillPaint.setStrokeJoin(Paint.Join.ROUND);
        arrowFillPaint.setStrokeWidth(getResources().getDimension(R.dimen.dip3));

        // Copying the fill paint makes the outline inherit anti-aliasing, the round join and the
        // stroke width; only the style and colour change.
        arrowStrokePaint = new Paint(arrowFillPaint);
        arrowStrokePaint.setStyle(Paint.Style.STROKE);
        arrowStrokePaint.setColor(ContextCompat.getColor(context, R.color.blue));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp12));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Maps the signed indicator to 45-degree steps, where the sign gives the direction: for
     * example -2 gives -90, a counter-clockwise turn on the Android canvas. Any value outside -3
     * to 3, including 0, draws the arrow unrotated.
     */
    private float turnAngle(int turnIndicator) {
        switch (turnIndicator) {
            case 1:
                return 45f;

            case -1:
                return -45f;

            case 2:
                return 90f;

            case -2:
                return -90f;

            case 3:
                return 135f;

            case -3:
                return -135f;
        }

        return 0f;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        // The translation and rotation sit between save and restore so the text drawn afterwards
        // is neither moved nor rotated.
        c.save();
        c.translate(centerX, centerY);

        if (routeInstruction != null) {
            c.rotate(turnAngle(routeInstruction.getTurnIndicator()));
        }
        c.drawPath(arrowPath, arrowFillPaint);
        c.drawPath(arrowPath, arrowStrokePaint);

        c.restore();

        if (showRouteText && routeInstruction != null) {
            // The baseline is one text height above the bottom edge: with height 200 and text size
            // 36 the text sits at y=164, centered horizontally.
            c.drawText(routeInstruction.getInstructionText(), centerX, height - textPaint.getTextSize(), textPaint);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // Any state not created by this view goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // A saved null instruction leaves the current one untouched.
        if (ss.getRouteInstruction() != null) {
            this.routeInstruction = ss.getRouteInstruction();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Without an instruction the plain superclass state is returned, and restore then takes
        // the early branch.
        if (this.routeInstruction != null) {
            SavedState ss = new SavedState(superState, this.routeInstruction);
            return ss;
        }

        return superState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        centerX = width / 2f;
        centerY = height / 2f;

        // The arrow fills 95% of the shorter side: a 200 by 300 view gets an arrow of size 190.
        // onDraw relies on the path built here.
        final float size = 0.95f * Math.min(width, height);
        arrowPath = ArrowPaths.Companion.createArrowPath(size);
    }

    public final void setRouteInstruction(RouteInstruction info) {
        routeInstruction = info;
    }

    public final void setShowRouteInstructionText(boolean showRouteText) {
        this.showRouteText = showRouteText;
    }

    /**
     * Small helper class to handle the save/restore state cycle.
     */
    static final class SavedState extends BaseSavedState {

        private final RouteInstruction routeInstruction;

        public SavedState(Parcelable superState, RouteInstruction routeInstruction) {
            super(superState);
            this.routeInstruction = routeInstruction;
        }

        /**
         * Reads the instruction in the same order that writeToParcel writes it, right after the
         * superclass data.
         */
        private SavedState(Parcel in) {
            super(in);
            this.routeInstruction = in.readParcelable(SavedState.class.getClassLoader());
        }

        public final RouteInstruction getRouteInstruction() {
            return routeInstruction;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(this.routeInstruction, 0);
        }

        /**
         * Lets the framework rebuild SavedState from a parcel through the private Parcel
         * constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
