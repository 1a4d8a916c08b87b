/*
 * Lets the user pick a rectangular frame over the view. Everything outside the frame is shaded,
 * handles are drawn on it, and touches move the whole frame or drag a side or corner. updateFrame
 * sets a default frame from the view size on each size change and whenever the mode or aspect
 * ratio changes. In KEEP_ASPECT_RATIO the frame's width-to-height ratio is held at aspectRatio,
 * both there and while dragging. A touch down picks a drag mode by testing corners, then sides,
 * then the inside. Each move applies the finger's offset since the last event and refuses steps
 * that would leave the view.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.miberen.sovietmaps.free.R;

import unnamed.FrameMode;
import unnamed.GraphicsUtils;
import unnamed.DrawerErrors;

/**
 * A view that shades everything outside an adjustable frame and lets the user
 * move the frame or drag its borders and corners.
 */
public final class SetImageFrameView extends View {

    /**
     * Bit flags: each side has its own bit and a corner is the OR of its two sides, so the move
     * code tests sides with a mask. Any value above zero means a drag is in progress.
     */
    private static final int TOUCH_MODE_UNDEFINED = 0;
    private static final int TOUCH_MODE_ALL = 1;
    private static final int TOUCH_MODE_LEFT = 2;
    private static final int TOUCH_MODE_TOP = 4;
    private static final int TOUCH_MODE_RIGHT = 8;
    private static final int TOUCH_MODE_BOTTOM = 16;
    private static final int TOUCH_MODE_TOP_LEFT = TOUCH_MODE_LEFT | TOUCH_MODE_TOP;
    private static final int TOUCH_MODE_BOTTOM_LEFT = TOUCH_MODE_LEFT | TOUCH_MODE_BOTTOM;
    private static final int TOUCH_MODE_BOTTOM_RIGHT = TOUCH_MODE_RIGHT | TOUCH_MODE_BOTTOM;
    private static final int TOUCH_MODE_TOP_RIGHT = TOUCH_MODE_RIGHT | TOUCH_MODE_TOP;

    /**
     * modes available to determine aspect ratio to be used by the cut frame.
     */
    public FrameMode mode;

    public final float handleRadius;
    public final Paint shadePaint;
    public final Paint strokePaint;
    /**
     * Width divided by height: updateFrame and the drag code both derive a height as width /
     * aspectRatio.
     */
    public float aspectRatio;

    public float frameLeft;
    public float frameTop;
    public float frameRight;
    public float frameBottom;

    public float viewWidth;
    public float viewHeight;

    /**
     * Set on touch down and cleared on up or cancel. lastTouchX and lastTouchY hold the previous
     * event, so each move applies only the change since then.
     */
    public int touchMode;
    public float lastTouchX;
    public float lastTouchY;
    public final float touchSlop;
    /**
     * A drag step that would leave a side at minFrameSize or shorter is refused.
     */
    public final float minFrameSize;
    /**
     * Reused for every hit test instead of allocating a rectangle per touch event.
     */
    public final RectF scratchRect;

    public SetImageFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mode = FrameMode.NORMAL;
        aspectRatio = 1.0F;

        Paint p = new Paint();
        p.setColor(Color.parseColor("#66000000"));
        p.setStyle(Paint.Style.FILL);

        this.shadePaint = p;

        p = new Paint();
        p.setColor(Color.parseColor("#cc3333cc"));
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(p.getStrokeWidth());
        p.setAntiAlias(true);

        this.strokePaint = p;

        Resources res = context.getResources();
        this.handleRadius = res.getDimension(R.dimen.dip8);
        this.touchSlop = res.getDimension(R.dimen.dip8);
        // A frame at least 2 * touchSlop wide keeps the grab bands of opposite sides, each
        // reaching touchSlop inward, from overlapping.
        this.minFrameSize = this.touchSlop * 2.0F;
        this.scratchRect = new RectF();
    }

    /**
     * Centers the frame at half the view width; in KEEP_ASPECT_RATIO the height is derived from
     * that width, and a frame too tall for the view is narrowed to half the view height.
     */
    public final void updateFrame() {
        // Example: a 400 x 800 view gives padX 100 and padY 200, so NORMAL places the frame at
        // 100..300 across and 200..600 down.
        float padX = viewWidth / 4f;
        float padY = viewHeight / 4f;

        frameLeft = padX;
        frameRight = (viewWidth - padX);

        switch (mode) {
            case NORMAL:
                frameTop = (padY);
                frameBottom = (viewHeight - padY);
                break;
            case KEEP_ASPECT_RATIO:
                float width = frameRight - frameLeft;
                float fHalf = viewHeight / 2f;

                // Example, a 400 x 200 view with aspectRatio 1: width 200 gives halfH 100, above
                // the limit fHalf - padY = 100 - 50 = 50. halfH becomes 50 and halfW 50, so the
                // frame spans 150..250 across and 50..150 down.
                float halfH = width / aspectRatio / 2f;
                if (halfH > fHalf - padY) {
                    halfH = fHalf - padY;
                    float halfW = halfH * aspectRatio;
                    frameLeft = (viewWidth / 2f - halfW);
                    frameRight = (viewWidth / 2f + halfW);
                }
                frameTop = (fHalf - halfH);
                frameBottom = (fHalf + halfH);
                break;
            default:
                DrawerErrors.noBranchMatched();
        }
    }

    /**
     * Sets the aspect ratio of the frame and switches to the aspect ratio mode.
     *
     * @param aspectRatio the aspect ratio
     */
    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // setMode returns early when the mode is unchanged, so in this mode the frame must be
        // recomputed here for the new ratio to take effect. In any other mode, setMode switches
        // the mode and recomputes.
        if (mode == FrameMode.KEEP_ASPECT_RATIO) {
            updateFrame();
            invalidate();
        }
        setMode(FrameMode.KEEP_ASPECT_RATIO);
    }

    /**
     * Sets the frame mode and recomputes the frame if the mode changed.
     *
     * @param mode frame mode
     */
    public final void setMode(FrameMode mode) {
        if (mode == this.mode)
            return;

        this.mode = mode;
        updateFrame();
        invalidate();
    }

    /**
     * @return the currently set aspect ratio
     */
    public final float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * @return the currently set aspect ratio mode
     */
    public final FrameMode getMode() {
        return mode;

    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The shade strips lie above, below, left and right of the frame. The side strips span
        // only frameTop to frameBottom, so no area is shaded twice.
        canvas.drawRect(0.0F, 0.0F, viewWidth, frameTop, this.shadePaint);
        canvas.drawRect(0.0F, frameBottom, viewWidth, viewHeight, this.shadePaint);
        canvas.drawRect(0.0F, frameTop, frameLeft, frameBottom, this.shadePaint);
        canvas.drawRect(frameRight, frameTop, viewWidth, frameBottom, this.shadePaint);
        Paint sp = strokePaint;
        // strokePaint is switched to FILL for the handles below, so its style is set back to
        // STROKE for the outline on every draw.
        sp.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frameLeft, frameTop, frameRight, frameBottom, sp);

        float xMid = GraphicsUtils.interpolate(frameRight, frameLeft, 0.5F, frameLeft);
        float yMid = GraphicsUtils.interpolate(frameBottom, frameTop, 0.5F, frameTop);

        sp.setStyle(Paint.Style.FILL);

        // Side handles at xMid and yMid are drawn only in NORMAL mode; the corner handles are
        // drawn in every mode.
        if (mode == FrameMode.NORMAL) {
            canvas.drawCircle(frameLeft, yMid, handleRadius, sp);
            canvas.drawCircle(frameRight, yMid, handleRadius, sp);
            canvas.drawCircle(xMid, frameTop, handleRadius, sp);
            canvas.drawCircle(xMid, frameBottom, handleRadius, sp);
        }

        canvas.drawCircle(frameLeft, frameTop, handleRadius, sp);
        canvas.drawCircle(frameRight, frameTop, handleRadius, sp);
        canvas.drawCircle(frameLeft, frameBottom, handleRadius, sp);
        canvas.drawCircle(frameRight, frameBottom, handleRadius, sp);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        viewHeight = getHeight();
        // The frame is rebuilt on each size change, so a frame the user adjusted is replaced by
        // the default one.
        updateFrame();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TOUCH_MODE_UNDEFINED;
                // Corners are tested first: a zero-size rectangle at the corner, grown by
                // touchSlop on every side, gives a square 2 * touchSlop wide. Say touchSlop is 10
                // and the top-left corner is at (100, 100): a touch at (105, 92) lies within
                // 90..110 on both axes and picks TOP_LEFT.
                this.scratchRect.set(frameLeft, frameTop, frameLeft, frameTop);
                RectF rect = this.scratchRect;
                float ts = this.touchSlop;
                rect.inset(-ts, -ts);
                if (rect.contains(x, y)) {
                    touchMode = TOUCH_MODE_TOP_LEFT;
                } else {
                    this.scratchRect.set(frameLeft, frameBottom, frameLeft, frameBottom);
                    rect = this.scratchRect;
                    ts = this.touchSlop;
                    rect.inset(-ts, -ts);
                    if (rect.contains(x, y)) {
                        touchMode = TOUCH_MODE_BOTTOM_LEFT;
                    } else {
                        this.scratchRect.set(frameRight, frameBottom, frameRight, frameBottom);
                        rect = this.scratchRect;
                        ts = this.touchSlop;
                        rect.inset(-ts, -ts);
                        if (rect.contains(x, y)) {
                            touchMode = TOUCH_MODE_BOTTOM_RIGHT;
                        } else {
                            this.scratchRect.set(frameRight, frameTop, frameRight, frameTop);
                            rect = this.scratchRect;
                            ts = this.touchSlop;
                            rect.inset(-ts, -ts);
                            if (rect.contains(x, y)) {
                                touchMode = TOUCH_MODE_TOP_RIGHT;
                            }
                        }
                    }
                }

                if (touchMode == TOUCH_MODE_UNDEFINED) {
                    // Side bands are grown by touchSlop across the side and shrunk by touchSlop
                    // along it. They therefore stop where the corner squares begin.
                    this.scratchRect.set(frameLeft, frameTop, frameLeft, frameBottom);
                    rect = this.scratchRect;
                    ts = this.touchSlop;
                    rect.inset(-ts, ts);
                    if (rect.contains(x, y)) {
                        touchMode = TOUCH_MODE_LEFT;
                    } else {
                        this.scratchRect.set(frameRight, frameTop, frameRight, frameBottom);
                        rect = this.scratchRect;
                        ts = this.touchSlop;
                        rect.inset(-ts, ts);
                        if (rect.contains(x, y)) {
                            // touchMode is still zero here, so the OR sets it to RIGHT alone.
                            touchMode |= TOUCH_MODE_RIGHT;
                        }
                    }
                }

                if (touchMode == TOUCH_MODE_UNDEFINED) {
                    // The top and bottom bands work the same way turned a quarter: shrunk
                    // horizontally and grown vertically.
                    this.scratchRect.set(frameLeft, frameTop, frameRight, frameTop);
                    rect = this.scratchRect;
                    ts = this.touchSlop;
                    rect.inset(ts, -ts);
                    if (rect.contains(x, y)) {
                        touchMode |= TOUCH_MODE_TOP;
                    } else {
                        this.scratchRect.set(frameLeft, frameBottom, frameRight, frameBottom);
                        rect = this.scratchRect;
                        ts = this.touchSlop;
                        rect.inset(ts, -ts);
                        if (rect.contains(x, y)) {
                            touchMode |= TOUCH_MODE_BOTTOM;
                        }
                    }
                }

                if (touchMode == TOUCH_MODE_UNDEFINED) {
                    // Only a touch inside the frame that hit no corner or side moves the whole
                    // frame. A touch outside every zone leaves the mode at zero.
                    this.scratchRect.set(frameLeft, frameTop, frameRight, frameBottom);
                    if (this.scratchRect.contains(x, y)) {
                        touchMode = TOUCH_MODE_ALL;
                    }
                }

                // Returning false on a miss lets the gesture go elsewhere. Returning true on down
                // keeps the rest of the gesture coming to this view.
                if (touchMode > TOUCH_MODE_UNDEFINED) {
                    handled = true;
                    lastTouchX = (x);
                    lastTouchY = (y);
                }

                return handled;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up and cancel end a drag, and report the event as handled only if a drag was
                // active.
                if (touchMode > TOUCH_MODE_UNDEFINED) {
                    touchMode = TOUCH_MODE_UNDEFINED;
                    return true;
                } else
                    return false;
            case MotionEvent.ACTION_MOVE:
                boolean needsInvalidate = false;
                if (touchMode > TOUCH_MODE_UNDEFINED) {

                    float offsetX = x - lastTouchX;
                    float offsetY = y - lastTouchY;

                    int tm = touchMode;

                    if (tm == TOUCH_MODE_ALL) {
                        // The whole frame moves only if all four edges stay within the view;
                        // otherwise the step is dropped rather than clamped.
                        if (this.frameBottom + offsetY <= this.viewHeight && this.frameTop + offsetY >= 0.0F && this.frameLeft + offsetX >= 0.0F && this.frameRight + offsetX <= this.viewWidth) {
                            this.frameBottom += offsetY;
                            this.frameTop += offsetY;
                            this.frameLeft += offsetX;
                            this.frameRight += offsetX;
                            needsInvalidate = true;
                        }
                    } else if (mode == FrameMode.KEEP_ASPECT_RATIO) {
                        // The held horizontal edge follows the finger (the top or bottom one when
                        // only that band is held) and the height follows the width by the ratio,
                        // as in updateFrame, moving the held vertical edge, else the bottom (the
                        // right one for a top or bottom band). As for the whole frame, the step is
                        // dropped at a border, and a shrinking one below minFrameSize.
                        float dw = (tm & TOUCH_MODE_LEFT) > 0 ? -offsetX : (tm & TOUCH_MODE_RIGHT) > 0 ? offsetX : ((tm & TOUCH_MODE_TOP) > 0 ? -offsetY : offsetY) * aspectRatio;
                        // Example: with aspectRatio 2 and the bottom band held, a move with
                        // offsetY 10 gives dw 20 and dh 10. frameRight grows by 20 and frameBottom
                        // by 10, while left and top stay.
                        float dh = dw / aspectRatio;
                        float left = (tm & TOUCH_MODE_LEFT) > 0 ? this.frameLeft - dw : this.frameLeft;
                        float right = (tm & TOUCH_MODE_LEFT) > 0 ? this.frameRight : this.frameRight + dw;
                        float top = (tm & TOUCH_MODE_TOP) > 0 ? this.frameTop - dh : this.frameTop;
                        float bottom = (tm & TOUCH_MODE_TOP) > 0 ? this.frameBottom : this.frameBottom + dh;
                        // A growing step (dw > 0) is allowed anywhere inside the view; a shrinking
                        // step must leave both sides longer than minFrameSize.
                        if (left >= 0.0F && top >= 0.0F && right <= this.viewWidth && bottom <= this.viewHeight && (dw > 0.0F || Math.min(right - left, bottom - top) > this.minFrameSize)) {
                            frameLeft = left;
                            frameTop = top;
                            frameRight = right;
                            frameBottom = bottom;
                            needsInvalidate = true;
                        }
                    } else {
                        float minSize = this.minFrameSize;

                        // Each axis is handled on its own, so on a corner drag one axis can move
                        // while the other's step is refused. No mode holds both LEFT and RIGHT, or
                        // both TOP and BOTTOM.
                        if ((tm & TOUCH_MODE_LEFT) > 0) {
                            float left = this.frameLeft + offsetX;
                            // A new left edge must stay at or right of 0 and more than minSize
                            // short of frameRight. The other three sides mirror this against their
                            // own border and the opposite edge.
                            if (left >= 0.0F && left < this.frameRight - minSize) {
                                frameLeft = left;
                                needsInvalidate = true;
                            }
                        } else if ((tm & TOUCH_MODE_RIGHT) > 0) {
                            float right = this.frameRight + offsetX;
                            if (right <= this.viewWidth && right > this.frameLeft + minSize) {
                                frameRight += offsetX;
                                needsInvalidate = true;
                            }
                        }

                        if ((tm & TOUCH_MODE_TOP) > 0) {
                            float top = this.frameTop + offsetY;
                            if (top >= 0.0F && top < this.frameBottom - minSize) {
                                frameTop += offsetY;
                                needsInvalidate = true;
                            }
                        } else if ((tm & TOUCH_MODE_BOTTOM) > 0) {
                            float bottom = this.frameBottom + offsetY;
                            if (bottom <= this.viewHeight && bottom > this.frameTop + minSize) {
                                frameBottom += offsetY;
                                needsInvalidate = true;
                            }
                        }

                    }

                    handled = true;

                    // Updated even when every step was refused, so the next move is measured from
                    // the current finger position and a dropped step is never applied later.
                    lastTouchX = (x);
                    lastTouchY = (y);
                    if (needsInvalidate)
                        invalidate();
                }

                return handled;
            default:
                return false;
        }
    }
}
