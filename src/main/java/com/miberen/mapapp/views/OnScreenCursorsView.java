/*
 * Draws four triangular arrow buttons, up, right, down and left, around the centre of a square
 * area and turns presses on them into map scrolling. onSizeChanged sizes the square from the
 * smaller view side and builds one shared triangle path; draw places it four times, highlights the
 * pressed arrow and recomputes the four touch boxes that onTouchEvent hit-tests. A press scrolls
 * the map through the listener at once, and the matching release starts a short animated pulse
 * circle at that arrow's position.
 */
package com.miberen.mapapp.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

import unnamed.CursorListener;
import unnamed.Direction;
import unnamed.DrawerErrors;
import unnamed.FloatPoint;
import unnamed.MapCursorCallback;
import unnamed.MapScroller;
import unnamed.MeasureActionMode;
import unnamed.PaintFactory;
import unnamed.PointMath;
import unnamed.PulseAnimatorListener;
import unnamed.PulseUpdateListener;

/**
 * It's a view that can be used as "cursors" on the map.
 *
 */
public final class OnScreenCursorsView extends View {

    /**
     * Radius the pulse animation starts from; it grows to maxPulseRadius.
     */
    public final float startPulseRadius;
    public final short animationDuration;
    public final Paint pulsePaint;

    /**
     * Scale applied to the pressed arrow, enlarging it by 10 percent.
     */
    public final float pulseScale;
    /**
     * Set from a dimension here but replaced in onSizeChanged by one sixth of the square side.
     */
    public float maxPulseRadius;
    public final AccelerateInterpolator interpolator;

    public float size;
    public float halfSize;

    public float centerX;
    public float centerY;

    public final int inactiveColor;
    public final int activeColor;

    /**
     * Distance from the centre to each arrow's own centre.
     */
    public float arrowHalfSize;
    /**
     * Radius of the triangle's vertices and half the side of each square touch box.
     */
    public float arrowInset;
    public final Path arrowPath;
    public final Paint arrowStrokePaint;
    public final Paint arrowFillPaint;
    public final PointMath pointMath;

    /**
     * Set on release; draw paints the pulse circle only while it is true.
     */
    public boolean pulsing;
    public float pulseRadius;
    public float pulseX;
    public float pulseY;
    public final FloatPoint pulsePoint;

    /**
     * Arrow currently pressed, or null; set on ACTION_DOWN, cleared on cancel and release, and
     * read by draw for the highlight.
     */
    public Direction direction;
    /**
     * Filled in during draw, so until the first draw these boxes are empty and no touch selects a
     * direction.
     */
    public final RectF upRect;
    public final RectF downRect;
    public final RectF rightRect;
    public final RectF leftRect;

    public CursorListener listener;
    /**
     * Set when a press landed on an arrow, linking that press to the pulse on release.
     */
    public boolean touchPending;

    public OnScreenCursorsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = context.getResources();

        int strokeColor = context.getColor(R.color.jk_icon_fg_daynight);
        inactiveColor = context.getColor(R.color.jk_icon_bg_daynight);
        activeColor = context.getColor(R.color.jk_icon_accent_daynight);

        arrowPath = new Path();

        Paint fillPaint = PaintFactory.createPaint(true);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(res.getDimension(R.dimen.dp1));
        fillPaint.setColor(Color.RED);

        arrowStrokePaint = new Paint();
        arrowStrokePaint.setAntiAlias(true);
        arrowStrokePaint.setStyle(Paint.Style.STROKE);
        arrowStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        arrowStrokePaint.setStrokeWidth(res.getDimension(R.dimen.dp2));
        arrowStrokePaint.setStrokeMiter(res.getDimension(R.dimen.dp2));
        arrowStrokePaint.setColor(strokeColor);

        arrowFillPaint = new Paint(arrowStrokePaint);
        arrowFillPaint.setStyle(Paint.Style.FILL);
        arrowFillPaint.setColor(inactiveColor);

        pointMath = new PointMath();

        upRect = new RectF();
        downRect = new RectF();
        rightRect = new RectF();
        leftRect = new RectF();

        maxPulseRadius = getResources().getDimension(R.dimen.dp24);
        startPulseRadius = getResources().getDimension(R.dimen.dp3);

        interpolator = new AccelerateInterpolator();
        animationDuration = 250;
        pulseScale = 1.1f;

        Paint pulsePaint = new Paint();
        pulsePaint.setColor(getContext().getColor(R.color.jk_icon_accent_daynight));
        pulsePaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.dp1));
        pulsePaint.setAntiAlias(true);
        pulsePaint.setStyle(Paint.Style.FILL);
        this.pulsePaint = pulsePaint;

        pulsePoint = new FloatPoint();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        float cx = centerX;
        float cy = centerY;

        // Up arrow: the origin moves to its centre, arrowHalfSize above the middle; when pressed
        // it is scaled about a point another arrowHalfSize further out and filled with the accent
        // colour.
        canvas.save();
        canvas.translate(cx, cy - arrowHalfSize);
        // One fill paint serves all four arrows, so its colour is reset to inactive before each.
        arrowFillPaint.setColor(inactiveColor);
        if (direction == Direction.UP) {
            canvas.scale(pulseScale, pulseScale, 0f, -arrowHalfSize);
            arrowFillPaint.setColor(activeColor);
        }
        // Fill first, then outline, so the stroke stays on top.
        canvas.drawPath(arrowPath, arrowFillPaint);
        canvas.drawPath(arrowPath, arrowStrokePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(cx + arrowHalfSize, cy);
        arrowFillPaint.setColor(inactiveColor);
        if (direction == Direction.RIGHT) {
            canvas.scale(pulseScale, pulseScale, arrowHalfSize, 0);
            arrowFillPaint.setColor(activeColor);
        }
        // The other arrows reuse the same upward path, rotated by 90, 180 and 270 degrees about
        // their own centres.
        canvas.rotate(90f);
        canvas.drawPath(arrowPath, arrowFillPaint);
        canvas.drawPath(arrowPath, arrowStrokePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(cx, cy + arrowHalfSize);
        arrowFillPaint.setColor(inactiveColor);
        if (direction == Direction.DOWN) {
            canvas.scale(pulseScale, pulseScale, 0f, arrowHalfSize);
            arrowFillPaint.setColor(activeColor);
        }
        canvas.rotate(180f);
        canvas.drawPath(arrowPath, arrowFillPaint);
        canvas.drawPath(arrowPath, arrowStrokePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(cx - arrowHalfSize, cy);
        arrowFillPaint.setColor(inactiveColor);
        if (direction == Direction.LEFT) {
            canvas.scale(pulseScale, pulseScale, -arrowHalfSize, 0);
            arrowFillPaint.setColor(activeColor);
        }
        canvas.rotate(270f);
        canvas.drawPath(arrowPath, arrowFillPaint);
        canvas.drawPath(arrowPath, arrowStrokePaint);
        canvas.restore();

        // Each box is a square of side 2 * arrowInset touching one edge of the control square,
        // centred on the middle; with size 200 and arrowInset 40: up (60,0)-(140,80), down
        // (60,120)-(140,200), right (120,60)-(200,140), left (0,60)-(80,140).
        upRect.set(0f, 0f, arrowInset * 2f, arrowInset * 2f);
        upRect.offsetTo(cx - arrowInset, cy - halfSize);

        downRect.set(0f, 0f, arrowInset * 2f, arrowInset * 2f);
        downRect.offsetTo(cx - arrowInset, cy - arrowInset * 2f + halfSize);

        rightRect.set(0f, 0f, arrowInset * 2f, arrowInset * 2f);
        rightRect.offsetTo(cx - arrowInset * 2f + halfSize, cy - arrowInset);

        leftRect.set(0f, 0f, arrowInset * 2f, arrowInset * 2f);
        leftRect.offsetTo(cx - halfSize, cy - arrowInset);

        // Drawn last, so the pulse appears over the arrows.
        if (pulsing) {
            canvas.drawCircle(pulseX, pulseY, pulseRadius, pulsePaint);
        }
    }

    public final CursorListener getListener() {
        return listener;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Only the smaller side is used, so in a non-square view the control fills the top-left
        // square of that size.
        size = Integer.min(w, h);

        centerX = size / 2f;
        centerY = size / 2f;

        halfSize = size / 2f;

        arrowInset = size * 0.2f;

        // Worked example for a 200 x 300 view: size 200, centre (100, 100), halfSize 100,
        // arrowInset 40, arrowHalfSize 60, so the up arrow is centred at (100, 40).
        arrowHalfSize = halfSize - arrowInset;

        // The triangle is built around the origin with its three vertices on a circle of radius
        // arrowInset, 120 degrees apart; draw moves and rotates it into place.
        PointF p = new PointF();
        arrowPath.reset();
        pointMath.pointOnCircle(180.0f, arrowInset, p);
        arrowPath.moveTo(p.x, p.y);

        pointMath.pointOnCircle(300.0f, arrowInset, p);
        arrowPath.lineTo(p.x, p.y);

        pointMath.pointOnCircle(420.0f, arrowInset, p);
        arrowPath.lineTo(p.x, p.y);

        arrowPath.close();

        // The pulse grows to one sixth of the square side, about 33.3 for size 200.
        maxPulseRadius = size / 6;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event except when a direction falls into a default branch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                Direction dir = null;
                // Boxes overlap at their corners, so order decides: with the size-200 boxes a
                // touch at (70, 70) lies in both up and left and selects UP; up and down win over
                // left and right.
                if (upRect.contains(x, y)) {
                    dir = Direction.UP;
                } else if (downRect.contains(x, y)) {
                    dir = Direction.DOWN;
                } else if (leftRect.contains(x, y)) {
                    dir = Direction.LEFT;
                } else if (rightRect.contains(x, y)) {
                    dir = Direction.RIGHT;
                }

                // Assigned even when null, so a press outside all boxes clears any earlier
                // highlight.
                direction = dir;

                if (dir != null) {
                    CursorListener currentListener = listener;
                    if (currentListener != null) {
                        // The listener is taken to be a MapCursorCallback whose context is the map
                        // view and whose target is the measure action mode; any other type fails
                        // the cast.
                        MapCursorCallback callback = (MapCursorCallback) currentListener;
                        ScreenTileMapView2 mapView = (ScreenTileMapView2) callback.context;
                        MeasureActionMode mode = (MeasureActionMode) callback.target;
                        // Each press moves the map by the mode's density value: negative y for up,
                        // positive x for right, and so on.
                        float step = mode.density;
                        // move the map one step in the pressed direction
                        switch (dir) {
                            case UP: {
                                MapScroller scroller = mode.measurement;
                                if (scroller != null) {
                                    scroller.scrollBy(mapView, 0.0f, -step);
                                }
                                break;
                            }
                            case RIGHT: {
                                MapScroller scroller = mode.measurement;
                                if (scroller != null) {
                                    scroller.scrollBy(mapView, step, 0.0f);
                                }
                                break;
                            }
                            case DOWN: {
                                MapScroller scroller = mode.measurement;
                                if (scroller != null) {
                                    scroller.scrollBy(mapView, 0.0f, step);
                                }
                                break;
                            }
                            case LEFT: {
                                MapScroller scroller = mode.measurement;
                                if (scroller != null) {
                                    scroller.scrollBy(mapView, -step, 0.0f);
                                }
                                break;
                            }
                            default:
                                DrawerErrors.noBranchMatched();
                                return false;
                        }
                        // Map redraw and mode refresh run even when no scroller was set and
                        // nothing moved.
                        mapView.postInvalidate();
                        mode.refresh();
                    }
                    // Set even with no listener, so the release still pulses; invalidate redraws
                    // with the arrow highlighted.
                    touchPending = true;
                    invalidate();
                    break;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the highlight without starting a pulse.
                direction = null;
                break;
            case MotionEvent.ACTION_UP: {
                if (touchPending) {
                    // Cleared here so each pending press yields at most one pulse.
                    touchPending = false;

                    Direction dir = direction;
                    if (dir != null) {
                        float px;
                        float py;
                        // The pulse is centred where the pressed arrow was drawn, arrowHalfSize
                        // from the middle on that side; for size 200 a RIGHT press pulses at (160,
                        // 100).
                        switch (dir) {
                            case UP: {
                                px = centerX;
                                py = centerY - arrowHalfSize;
                                pulsePoint.x = px;
                                pulsePoint.y = py;
                                break;
                            }
                            case DOWN:
                                px = centerX;
                                py = centerY + arrowHalfSize;
                                pulsePoint.x = px;
                                pulsePoint.y = py;
                                break;
                            case LEFT:
                                px = centerX - arrowHalfSize;
                                py = centerY;
                                pulsePoint.x = px;
                                pulsePoint.y = py;
                                break;
                            case RIGHT:
                                px = centerX + arrowHalfSize;
                                py = centerY;
                                pulsePoint.x = px;
                                pulsePoint.y = py;
                                break;
                            default:
                                DrawerErrors.noBranchMatched();
                                return false;
                        }

                        // Clearing direction first returns the arrow to normal size and colour on
                        // the next draw.
                        pulsing = true;
                        direction = null;
                        pulseX = px;
                        pulseY = py;
                        pulseRadius = startPulseRadius;

                        // Radius runs from startPulseRadius to maxPulseRadius over
                        // animationDuration on an accelerating curve; the two listeners receive
                        // each frame's value and the animation's lifecycle events.
                        ValueAnimator va = ValueAnimator.ofFloat(startPulseRadius, maxPulseRadius);
                        va.setInterpolator(interpolator);
                        va.setDuration(animationDuration);
                        va.addListener(new PulseAnimatorListener(this, (byte) 0));
                        va.addUpdateListener(new PulseUpdateListener(this, (byte) 2));
                        va.start();
                    }
                }

                // Cleared on every release, whether or not a pulse started.
                direction = null;
                break;
            }
        }
        return true;
    }

    public final void setListener(CursorListener listener) {
        this.listener = listener;
    }


}
