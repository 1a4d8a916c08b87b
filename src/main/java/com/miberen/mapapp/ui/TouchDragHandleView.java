/*
 * A drag-handle view that draws a chevron over an optional background rectangle and sends every
 * touch to a GestureDetector. The handle's side (left, top, right or bottom) comes from a layout
 * attribute and decides whether the handle is vertical; the gesture listener is told of that flag.
 * onSizeChanged works out the centre and the usable length, and onDraw bends the chevron tip by
 * lengthFactor times that length. trySetState lets a state change through only when openable or
 * closable allows it, and animateTo runs a 250 ms value from ±1 down to 0.
 */
package com.miberen.mapapp.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.miberen.sovietmaps.free.R;

import java.util.Locale;

import unnamed.DragHandleCallback;
import unnamed.DragHandleGestureListener;
import unnamed.DragHandlePosition;
import unnamed.StringUtils;
import unnamed.Styleables;
import unnamed.ViewAnimatorListener;
import unnamed.ViewAnimatorUpdateListener;

public final class TouchDragHandleView extends View {

    /**
     * Changed only through setPosition outside the constructor's first assignment, so that
     * vertical and the gesture listener's flag stay matched to it.
     */
    public DragHandlePosition position;
    public final int bgColorActive;
    public final int bgColor;
    public final int fgColorActive;
    public final int fgColor;
    public final Paint strokePaint;
    public final Paint fillPaint;
    public final Rect bgRect;
    public float centerX;
    public float centerY;
    public float width;
    public float height;
    public final float handleSize;
    public boolean vertical = true;
    public boolean openable;
    public boolean closable;
    public boolean lastState;

    /**
     * Times availableLength, gives the tip's offset from centre in onDraw: 0 draws a straight bar,
     * a positive value points the tip down or right, a negative one up or left.
     */
    public float lengthFactor;
    public float availableLength;

    /**
     * When not null, fills the whole canvas before the background and chevron are drawn.
     */
    public Integer debugBGColor;

    public boolean showBackground;
    public static final int ORIGIN = 0;
    public final DragHandleGestureListener gestureListener;
    public final GestureDetector gestureDetector;

    public final DragHandleCallback getCallback() {
        return null;
    }

    public final void setCallback(DragHandleCallback callback) {
    }

    public final Integer getDebugBGColor() {
        return debugBGColor;
    }

    public final void setDebugBGColor(final Integer mDebugBGColor) {
        debugBGColor = mDebugBGColor;
    }

    public TouchDragHandleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        position = DragHandlePosition.Left;
        openable = true;
        closable = true;

        bgColor = ContextCompat.getColor(context, R.color.jk_icon_bg_daynight);
        bgColorActive = ContextCompat.getColor(context, R.color.jk_icon_bg_daynight_active);
        fgColor = ContextCompat.getColor(context, R.color.jk_icon_fg_daynight);
        fgColorActive = ContextCompat.getColor(context, R.color.jk_icon_fg_daynight_active);

        Paint p = new Paint();
        p.setStrokeWidth(context.getResources().getDimension(R.dimen.dp3));
        p.setColor(fgColor);
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        strokePaint = p;

        Paint bgP = new Paint();
        bgP.setStrokeWidth(context.getResources().getDimension(R.dimen.dp3));
        bgP.setColor(bgColor);
        bgP.setStyle(Paint.Style.FILL);
        bgP.setAntiAlias(true);
        fillPaint = bgP;

        showBackground = true;

        handleSize = context.getResources().getDimension(R.dimen.dp12);

        // The listener has to exist before setPosition runs below, because setPosition writes its
        // vertical flag; it starts with vertical true, matching the initial Left position.
        gestureListener = new DragHandleGestureListener(this, vertical);
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.TOUCH_DRAG_HANDLE_VIEW);
        // A missing value falls back to "bottom"; trimming and lower-casing with Locale.ROOT keeps
        // matching the same on every device locale, and any other word, e.g. "center", also ends
        // up as Bottom.
        String positionAttrVal = a.getString(5);
        if (positionAttrVal == null)
            positionAttrVal = "bottom";
        String lowerCaseLocaked = StringUtils.trim(positionAttrVal).toString().
                toLowerCase(Locale.ROOT);
        switch (lowerCaseLocaked) {
            case "left":
                setPosition(DragHandlePosition.Left);
                break;
            case "top":
                setPosition(DragHandlePosition.Top);
                break;
            case "right":
                setPosition(DragHandlePosition.Right);
                break;
            default:
                setPosition(DragHandlePosition.Bottom);
                break;
        }

        // Each flag is read by index and defaults to true when the attribute is absent, overriding
        // the assignments made above.
        openable = a.getBoolean(4, true);
        closable = a.getBoolean(0, true);
        lastState = a.getBoolean(3, true);
        showBackground = a.getBoolean(1, true);
        a.recycle();

        // Created once and refilled by getBGRect on each draw, so drawing allocates nothing.
        bgRect = new Rect();
    }

    /**
     * Opening needs openable and closing needs closable; for example, with closable false,
     * trySetState(false) returns false and lastState keeps its old value.
     */
    public final boolean trySetState(final boolean state) {
        boolean consumed = state && this.openable || !state && this.closable;
        if (consumed)
            this.lastState = state;

        return consumed;
    }

    /**
     * Spans the view minus its padding, using start and end padding for the left and right edges.
     */
    private Rect getBGRect() {
        int left = getPaddingStart();
        int top = getPaddingTop();
        int right = (int) (width - getPaddingEnd());
        int bottom = (int) (height - getPaddingBottom());

        bgRect.set(left, top, right, bottom);
        return bgRect;
    }

    public final DragHandlePosition getPosition() {
        return position;
    }

    /**
     * Left and Right make the handle vertical, Top and Bottom horizontal.
     */
    public final void setPosition(final DragHandlePosition position) {
        this.position = position;
        switch (this.position) {
            case Left:
            case Right:
                this.vertical = true;
                break;
            case Bottom:
            case Top:
                this.vertical = false;
                break;
        }

        this.gestureListener.vertical = vertical;
    }

    /**
     * For Bottom or Right, open starts at -1 and close at 1; for Left and Top the signs are
     * swapped. Either way the value eases back to 0.
     */
    public final void animateTo(final boolean open) {
        float end;
        if (position == DragHandlePosition.Bottom || position == DragHandlePosition.Right) {
            end = open ? -1f : 1f;
        } else {
            end = open ? 1f : -1f;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(end, 0f);
        anim.setDuration(250L);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new ViewAnimatorListener(this, 1));
        anim.addUpdateListener(new ViewAnimatorUpdateListener(this, 6));
        anim.start();
    }

    public final void setOpenable(final boolean openable) {
        this.openable = openable;
    }

    public final void setClosable(final boolean closable) {
        this.closable = closable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Integer debugBgColor = this.debugBGColor;
        if (debugBgColor != null)
            canvas.drawColor(debugBgColor);

        if (showBackground)
            canvas.drawRect(getBGRect(), this.fillPaint);

        final Paint p = this.strokePaint;
        final float handleLength = this.handleSize;
        switch (position) {
            case Left:
            case Right:
                // With height 200 and padding 10 top and bottom: centerY 100, availableLength 80,
                // and lengthFactor 0.5 puts the tip at y 140, below the two arm ends at centerX ±
                // handleSize.
                float vHandleOffset = this.centerY + (this.lengthFactor * this.availableLength);
                canvas.drawLine(centerX - handleLength, centerY, this.centerX, vHandleOffset, p);
                canvas.drawLine(centerX, vHandleOffset, this.centerX + handleLength, this.centerY, p);
                break;
            default:
                // The same chevron turned sideways: the arms end at centerY ± handleSize and the
                // tip moves along x.
                float hHandleOffset = this.centerX + (this.lengthFactor * this.availableLength);
                canvas.drawLine(centerX, this.centerY - handleLength, hHandleOffset, this.centerY, p);
                canvas.drawLine(hHandleOffset, this.centerY, this.centerX, this.centerY + handleLength, p);
                break;
        }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        this.height = h;

        // The centre is half the new size, and availableLength is the centre coordinate along the
        // handle's axis minus both paddings on that axis.
        this.centerX = width / 2f;
        this.centerY = height / 2f;

        switch (position) {
            case Left:
            case Right:
                // Uses the position current at resize time; a later setPosition does not recompute
                // this.
                this.availableLength = this.centerY - getPaddingTop() - getPaddingBottom();
                break;
            case Bottom:
            case Top:
                this.availableLength = this.centerX - getPaddingLeft() - getPaddingRight();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The detector's result is returned as is, so the view consumes a touch only when the
        // detector reports it handled.
        return gestureDetector.onTouchEvent(event);
    }


}
