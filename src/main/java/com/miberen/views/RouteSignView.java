/*
 * Draws a turn-instruction sign for navigation. setTurnInstruction stores the instruction and
 * invalidates; onDraw then either draws a drawable icon centred on the view or hands the
 * instruction to TurnArrowPainter. onSizeChanged recomputes the centre, the icon bounds and the
 * painter's geometry, and until it first runs the centre and bounds are all zero. The optional
 * tint from the routeSignAttrs attribute recolours the icon paint, the painter's three paints and
 * the drawable icons. The instruction survives view recreation through SavedSignState.
 */
package com.miberen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.sovietmaps.free.R;

import java.util.List;

import unnamed.InstructionSign;
import unnamed.ListUtils;
import unnamed.Locatable;
import unnamed.PaintFactory;
import unnamed.RouteSymbol;
import unnamed.SavedSignState;
import unnamed.TurnArrowPainter;
import unnamed.ViewAttrs;

public final class RouteSignView extends View {
    public Integer iconTint;
    public final TurnArrowPainter renderer;
    public Locatable turnInstruction;
    public final Rect iconBounds;
    public final Paint iconPaint;
    /**
     * Instruction signs in this list are drawn with the question-mark drawable instead of a
     * painted arrow.
     */
    public static final List iconlessInstructions = ListUtils.listOf(new InstructionSign[]{InstructionSign.Undefined, InstructionSign.Depart, InstructionSign.HeadNorth, InstructionSign.HeadEast, InstructionSign.HeadSouth, InstructionSign.HeadWest, InstructionSign.OffRoute});
    public float centerY;
    public float centerX;

    public RouteSignView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // getClass dereferences both arguments, so a null context or attribute set fails here with
        // NullPointerException.
        context.getClass();
        attributeSet.getClass();
        this.renderer = new TurnArrowPainter(context);
        this.iconBounds = new Rect();
        Paint iconPaint = PaintFactory.createPaint(true);
        iconPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        iconPaint.setColor(context.getColor(R.color.navigation_instruction_bg_daynight));
        iconPaint.setStrokeJoin(Paint.Join.ROUND);
        iconPaint.setStrokeWidth(this.getResources().getDimension(R.dimen.dp3));
        this.iconPaint = iconPaint;
        // Attribute index 0 is the tint; when it is absent the icon paint keeps the day/night
        // resource colour and iconTint stays null.
        TypedArray a = context.obtainStyledAttributes(attributeSet, ViewAttrs.routeSignAttrs, 0, 0);
        if (a.hasValue(0)) {
            this.setIconTintColor(a.getColor(0, -1));
        }

        a.recycle();
    }

    public final void setTurnInstruction(Locatable turnInstruction) {
        this.turnInstruction = turnInstruction;
        this.invalidate();
    }

    public final Locatable getTurnInstruction() {
        return this.turnInstruction;
    }

    /**
     * A null colour resets: the icon paint becomes -1 (opaque white) and the painter's paints fall
     * back to its own color field. A non-null colour goes to all four paints and is kept in
     * iconTint for drawable icons.
     */
    private final void setIconTintColor(Integer color) {
        int currentColor = color != null ? color : -1;
        this.iconPaint.setColor(currentColor);
        TurnArrowPainter currentPainter = this.renderer;
        int symbolColor = color != null ? color : currentPainter.color;
        currentPainter.strokePaint.setColor(symbolColor);
        currentPainter.linePaint.setColor(symbolColor);
        currentPainter.fillPaint.setColor(symbolColor);
        this.iconTint = color;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable;
        int iconResId;
        canvas.getClass();
        super.onDraw(canvas);
        // The layout editor has no instruction, so a fixed roundabout preview (exit 2, angle 180)
        // is painted on the background colour.
        if (this.isInEditMode()) {
            canvas.drawColor(this.getContext().getColor(R.color.navigation_instruction_bg_daynight));
            RouteSymbol previewSymbol = new RouteSymbol();
            previewSymbol.sign = InstructionSign.UseRoundabout;
            previewSymbol.exit = 2;
            previewSymbol.angle = 180.0D;
            this.renderer.drawSymbol(canvas, previewSymbol);
        } else {
            Locatable instruction = this.turnInstruction;
            if (instruction != null) {
                switch (instruction.getStart().ordinal()) {
                    case 10: //waypoint
                        iconResId = R.drawable.nav_via_reached;
                        break;
                    case 15: //destination
                        iconResId = R.drawable.nav_finish;
                        break;
                    default:
                        // Signs outside the two cases above and outside iconlessInstructions get
                        // -1, which routes them to the painter below.
                        iconResId = iconlessInstructions.contains(instruction.getStart()) ? R.drawable.question_mark_72 : -1;
                }
                if (iconResId != -1) {
                    drawable = this.getContext().getDrawable(iconResId);
                    if (drawable != null) {
                        // iconBounds is centred on the origin, so the drawable lands on the view
                        // centre only after the translate below.
                        drawable.setBounds(this.iconBounds);
                    }

                    Integer tint = this.iconTint;
                    if (tint != null && drawable != null) {
                        drawable.setTint(tint);
                    }
                } else {
                    drawable = null;
                }

                if (drawable != null) {
                    // restoreToCount in finally undoes the translate even if drawing throws, so
                    // later drawing on this canvas is not shifted.
                    int saveCount = canvas.save();

                    try {
                        canvas.translate(this.centerX, this.centerY);
                        drawable.draw(canvas);
                    } finally {
                        canvas.restoreToCount(saveCount);
                    }

                } else {
                    this.renderer.drawSymbol(canvas, instruction);
                }
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        state.getClass();
        if (state instanceof SavedSignState) {
            SavedSignState savedState = (SavedSignState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            Locatable turn = savedState.turnInstruction;
            if (turn != null) {
                this.setTurnInstruction(turn);
            }

        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable originalState = super.onSaveInstanceState();
        Locatable turnState = this.turnInstruction;
        // A state is wrapped only when there is both a super state and an instruction; otherwise
        // the super state is returned unchanged and onRestoreInstanceState takes its plain branch.
        return originalState != null && turnState != null ? (new SavedSignState(originalState, turnState)) : originalState;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Example: w=200, h=100 gives centre (100, 50), halfWidth 50 and iconBounds
        // (-50,-50,50,50), a square of side min(w, h).
        this.centerX = (float) w / 2.0F;
        this.centerY = (float) h / 2.0F;
        int halfWidth = (int) Math.min(this.centerX, this.centerY);
        this.iconBounds.set(-halfWidth, -halfWidth, halfWidth, halfWidth);
        TurnArrowPainter painter = this.renderer;
        painter.centerX = this.centerX;
        painter.centerY = this.centerY;
        // With unit = min(w, h) = 100 the painter gets unit 3.125, left 75, right 125, top 87.5,
        // bottom 31.25, arcTop 12.5, midY 87.5, and stroke widths 16.7 and 10.
        float unit = (float) Integer.min(w, h);
        float cx = painter.centerX;
        float cy = painter.centerY;
        float quarter = unit / 4.0F;
        painter.top = cy + unit / 2.0F - unit / 8.0F;
        painter.unit = unit / 32.0F;
        painter.right = cx + quarter;
        painter.left = cx - quarter;
        painter.bottom = cy - painter.unit * 6.0F;
        float midX = painter.unit * 12.0F;
        painter.arcTop = cy - midX;
        painter.midY = cy + midX;
        painter.strokePaint.setStrokeWidth(unit / 6.0F);
        painter.linePaint.setStrokeWidth(unit / 10.0F);
        // headPath is a triangle with its tip toward negative y: the base spans ±6 painter units
        // on the x axis and the tip is 10 units up. For unit 3.125 the points are (18.75,0),
        // (0,-31.25) and (-18.75,0).
        painter.headPath.moveTo(painter.unit * 6.0F, 0.0F);
        painter.headPath.lineTo(0.0F, painter.unit * -10.0F);
        painter.headPath.lineTo(painter.unit * -6.0F, 0.0F);
        painter.headPath.close();
    }
}
