/*
 * Draws a row of numbered circles, one for each integer from minValue to maxValue, and lets the
 * user pick either a single high value or a low-to-high range by touch. onSizeChanged records the
 * view size and calls updateLayout, which derives the segment width, circle radius, x of the first
 * circle and text size; onDraw and the touch math both depend on those fields. Touch positions are
 * turned into a value by updateValueAt, which stores it, sets the label text and notifies the
 * SeekbarChangeListener. During a drag the label is shown by an attached
 * SegmentsSeekbarTouchIndicatorView if one is set, otherwise as a bubble drawn by this view.
 */
package com.miberen.mapapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.miberen.sovietmaps.free.R;

import unnamed.BubbleDrawer;
import unnamed.DrawerErrors;
import unnamed.HorizontalAlign;
import unnamed.IndicatorShape;
import unnamed.MathUtils;
import unnamed.PaintFactory;
import unnamed.SeekbarChangeListener;
import unnamed.SeekbarMode;
import unnamed.StringUtils2;
import unnamed.TextOverlay;
import unnamed.ThemeUtils;
import unnamed.VerticalPosition;

public final class SegmentsSeekbar extends View {
    /**
     * Upper end of the filled range; in the single-value mode it is the chosen value, and circles
     * up to it are drawn filled.
     */
    public int valueHigh;
    public float viewWidth;
    public float viewHeight;
    public float centerY;
    /**
     * Upper limit for thumbRadius so circles stay small when segments are wide.
     */
    public final float maxRadius;
    public float thumbRadius;
    public boolean touching;
    /**
     * Last touch x in view pixels; used both to pick the value and to place the label bubble or
     * indicator.
     */
    public float touchX;
    public SegmentsSeekbarTouchIndicatorView indicatorView;
    public final Paint seekbarPaint;
    public final TextOverlay valueLabel;
    public SeekbarChangeListener seekbarChangeListener;
    public SeekbarMode mode;
    public int valueLow;
    public int minValue;
    public int maxValue;
    /**
     * Set on DOWN in LowAndHigh mode when the touch is nearer valueLow, so that MOVE and UP events
     * change valueLow instead of valueHigh.
     */
    public boolean draggingLow;

    public SegmentsSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        minValue = 1;
        maxValue = 10;
        valueHigh = 5;
        mode = SeekbarMode.High;
        maxRadius = getResources().getDimension(R.dimen.dp16);
        int controlColor = ThemeUtils.getColorControl(context);
        this.accentColor = controlColor;
        Paint linePaint = PaintFactory.createPaint(true);
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp2));
        linePaint.setColor(controlColor);
        linePaint.setStyle(Paint.Style.FILL);
        this.seekbarPaint = linePaint;
        Paint selectedPaint = PaintFactory.createPaint(true);
        selectedPaint.setColor(context.getColor(R.color.card_bgcolor_daynight));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTypeface(Typeface.MONOSPACE);
        this.selectedTextPaint = selectedPaint;
        Paint paint = new Paint(selectedPaint);
        paint.setColor(context.getColor(R.color.textColorPrimary_daynight));
        this.textPaint = paint;
        TextOverlay textLabel = new TextOverlay(context, null, context.getResources().getDimension(R.dimen.sp16), controlColor, context.getColor(R.color.listitem_bgcolor_daynight), HorizontalAlign.CENTER, VerticalPosition.BOTTOM, 130);
        textLabel.setShape(IndicatorShape.Circle);
        this.valueLabel = textLabel;
        // Attribute indices 0 to 4 are read from the SegmentsSeekbar styleable; setMinValue runs
        // before setMaxValue, and since laidOut is still false neither triggers updateLayout here.
        if (attrs != null) {
            Context viewContext = getContext();
            TypedArray typedArray = viewContext.obtainStyledAttributes(attrs, R.styleable.SegmentsSeekbar, 0, 0);
            setMinValue(typedArray.getInt(2, minValue));
            setMaxValue(typedArray.getInt(1, maxValue));
            // Read after setMaxValue, so this value is not clamped to maxValue.
            valueHigh = typedArray.getInt(3, valueHigh);
            boolean lowAndHigh = typedArray.getBoolean(0, false);
            SeekbarMode lowAndHighMode = SeekbarMode.LowAndHigh;
            SeekbarMode newMode = lowAndHigh ? lowAndHighMode : SeekbarMode.High;
            setMode(newMode);
            // valueLow defaults to minValue and is only read from the attributes once the mode is
            // known to be LowAndHigh.
            int low = minValue;
            if (mode == lowAndHighMode) {
                low = typedArray.getInt(4, low);
            }
            valueLow = low;
            typedArray.recycle();
        }
    }

    /**
     * Fits one square cell per value into the view. Example: min 1, max 10, size 500x40 gives 10
     * segments, segmentWidth min(40, 50) = 40, thumbRadius min(18, maxRadius), segmentStartX (500
     * - 400) / 2 + 20 = 70, so the circle centres run from 70 to 430 and the text size is 13.2.
     */
    public final void updateLayout() {
        int segmentCount = (maxValue - minValue) + 1;
        float min = (float) Math.min(viewHeight, (double) viewWidth / segmentCount);
        segmentWidth = min;
        thumbRadius = Math.min((min / 2) - 2.0f, maxRadius);
        float width = segmentWidth;
        segmentStartX = ((viewWidth - (segmentCount * width)) / 2.0f) + (width / 2.0f);
        float textSize = width * 0.33f;
        selectedTextPaint.setTextSize(textSize);
        textPaint.setTextSize(textSize);
        // The indicator is told the x of the first and last circle centres so it can clamp its own
        // position to the row.
        SegmentsSeekbarTouchIndicatorView segmentsSeekbarTouchIndicatorView = indicatorView;
        if (segmentsSeekbarTouchIndicatorView != null) {
            segmentsSeekbarTouchIndicatorView.setMinX(segmentStartX);
            segmentsSeekbarTouchIndicatorView.setMaxX(segmentStartX + ((segmentCount - 1) * segmentWidth));
        }
        // Once set, setMinValue and setMaxValue recompute the layout immediately instead of
        // waiting for the next size change.
        this.laidOut = true;
    }

    public final void updateValueAt(float x) {
        // Converts x into a segment index relative to the first circle centre and then clamps it
        // to minValue..maxValue. Example with segmentStartX 70, segmentWidth 40, minValue 1: x =
        // 150 gives (150 - 70) / 40 = 2, so the value is 3.
        int rawValue = MathUtils.roundToInt((x - segmentStartX) / segmentWidth) + minValue;
        int min = minValue;
        int max = Math.max(Math.min(rawValue, maxValue), min);
        SeekbarMode seekbarMode = mode;
        TextOverlay textLabel = this.valueLabel;
        int ordinal = seekbarMode.ordinal();
        // The ordinal 1 branch uses draggingLow, which onTouchEvent only sets in LowAndHigh mode;
        // the thumb being dragged can't pass the other one, and a value beyond it is ignored,
        // leaving both value and label unchanged.
        if (ordinal != 0) {
            if (ordinal == 1) {
                if (draggingLow) {
                    if (max <= valueHigh) {
                        valueLow = max;
                        textLabel.setText(String.valueOf(max));
                        SeekbarChangeListener seekbarChangeListener = this.seekbarChangeListener;
                        if (seekbarChangeListener != null) {
                            seekbarChangeListener.onValueLowChanged(valueLow);
                        }
                    }
                } else if (max >= valueLow) {
                    valueHigh = max;
                    textLabel.setText(String.valueOf(max));
                    SeekbarChangeListener seekbarChangeListener2 = this.seekbarChangeListener;
                    if (seekbarChangeListener2 != null) {
                        seekbarChangeListener2.onValueHighChanged(valueHigh);
                    }
                }
            } else {
                DrawerErrors.noWhenBranchMatched();
            }
        } else if (max != valueHigh) {
            valueHigh = max;
            textLabel.setText(String.valueOf(max));
            SeekbarChangeListener seekbarChangeListener3 = this.seekbarChangeListener;
            if (seekbarChangeListener3 != null) {
                seekbarChangeListener3.onValueHighChanged(valueHigh);
            }
        }
    }

    public final int accentColor;
    public final Paint selectedTextPaint;
    public final Paint textPaint;
    public boolean laidOut;
    /**
     * Distance between neighbouring circle centres; it is also the cell height because
     * updateLayout keeps the cells square.
     */
    public float segmentWidth;
    /**
     * X of the first circle's centre, offset so the row of cells is centred horizontally.
     */
    public float segmentStartX;

    public final SegmentsSeekbarTouchIndicatorView getIndicatorView() {
        return indicatorView;
    }

    public final int getMaxValue() {
        return maxValue;
    }

    public final int getMinValue() {
        return minValue;
    }

    public final SeekbarMode getMode() {
        return mode;
    }

    public final SeekbarChangeListener getSeekbarChangeListener() {
        return seekbarChangeListener;
    }

    public final int getValueHigh() {
        return valueHigh;
    }

    public final int getValueLow() {
        return valueLow;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = segmentStartX;
        int value = minValue;
        int max = maxValue;
        // Ending the loop on value == max, before the increment, keeps value from stepping past
        // max.
        if (value <= max) {
            while (true) {
                Paint paint = seekbarPaint;
                // From the second circle on, a line links the right edge of the previous circle to
                // the left edge of this one.
                if (value > minValue) {
                    canvas.drawLine((x - segmentWidth) + thumbRadius, centerY, x - thumbRadius, centerY, paint);
                }
                // In single-value mode valueLow sits at or below minValue, so every circle up to
                // valueHigh counts as selected.
                boolean selected = value <= valueHigh && valueLow <= value;
                paint.setStyle(selected ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
                canvas.drawCircle(x, centerY, thumbRadius, paint);
                float cy = centerY;
                Paint labelPaint = selected ? selectedTextPaint : textPaint;
                // The number is centred on the circle, nudged slightly by the font descent and
                // small fixed offsets; selected circles use the background-coloured paint so the
                // text stands out against the fill.
                canvas.drawText(String.valueOf(value), x - 1.0f, cy + labelPaint.descent() + 2.0f, labelPaint);
                x += segmentWidth;
                if (value == max) {
                    break;
                } else {
                    value++;
                }
            }
        }
        // touching is only true between the first MOVE and the following UP or CANCEL, so a plain
        // tap never shows the label.
        if (touching) {
            SegmentsSeekbarTouchIndicatorView segmentsSeekbarTouchIndicatorView = indicatorView;
            TextOverlay label = this.valueLabel;
            if (segmentsSeekbarTouchIndicatorView != null) {
                float touchPos = this.touchX;
                String labelText = label.text;
                if (labelText == null) {
                    labelText = "";
                }
                // the separate indicator view shows the value label instead of this view
                segmentsSeekbarTouchIndicatorView.indicatorX = Math.min(Math.max(segmentsSeekbarTouchIndicatorView.minX, touchPos), segmentsSeekbarTouchIndicatorView.maxX);
                if (!StringUtils2.areEqual(segmentsSeekbarTouchIndicatorView.text, labelText)) {
                    TextOverlay textLabel = segmentsSeekbarTouchIndicatorView.textLabel;
                    if (textLabel != null) {
                        textLabel.setText(labelText);
                    }
                }
                segmentsSeekbarTouchIndicatorView.showIndicator = true;
                segmentsSeekbarTouchIndicatorView.invalidate();
                // Returning here leaves the drawing of the value label entirely to the indicator
                // view.
                return;
            }
            BubbleDrawer.draw(label, canvas, this.touchX, 0.0f, 8);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Circles, lines and text are all drawn on this horizontal centre line.
        centerY = viewHeight / 2.0f;
        updateLayout();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Touches are ignored while the view is disabled; otherwise every event is consumed and
        // triggers a redraw at the end.
        touchX = event.getX();
        int action = event.getAction();
        SeekbarMode seekbarMode = SeekbarMode.LowAndHigh;
        // Actions 0, 1, 2 and 3 are MotionEvent DOWN, UP, MOVE and CANCEL. CANCEL ends the drag
        // like UP but keeps the value. Other actions update nothing but still redraw.
        if (action != 0) {
            if (action != 1 && action != 3) {
                if (action == 2) {
                    updateValueAt(touchX);
                    touching = true;
                }
            } else {
                // UP takes the final position once more, while CANCEL keeps whatever value the
                // last MOVE set.
                if (action == 1) {
                    updateValueAt(touchX);
                }
                touching = false;
                SeekbarChangeListener seekbarChangeListener = this.seekbarChangeListener;
                if (seekbarChangeListener != null) {
                    seekbarChangeListener.onStopTracking();
                }
                SegmentsSeekbarTouchIndicatorView segmentsSeekbarTouchIndicatorView = indicatorView;
                if (segmentsSeekbarTouchIndicatorView != null) {
                    segmentsSeekbarTouchIndicatorView.showIndicator = false;
                    segmentsSeekbarTouchIndicatorView.invalidate();
                }
                // draggingLow is cleared here so that the next DOWN starts with the high thumb
                // unless the nearest-thumb test picks the low one.
                if (mode == seekbarMode) {
                    draggingLow = false;
                }
            }
        } else {
            if (mode == seekbarMode) {
                // drag the low value if the touch is closer to it than to the high value
                float pos = touchX;
                int segment = MathUtils.roundToInt((pos - segmentStartX) / segmentWidth);
                int min = minValue;
                int max = Math.max(Math.min(min + segment, maxValue), min);
                // Ties go to the high thumb. Example with low 3 and high 7: a touch on value 4
                // picks low, a touch on 5 is equally far from both and picks high.
                if (Math.abs(valueLow - max) < Math.abs(valueHigh - max)) {
                    draggingLow = true;
                }
            }
            // DOWN sets the value at once but leaves touching false, so the label first appears on
            // MOVE.
            updateValueAt(touchX);
        }
        invalidate();
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled bar draws its lines and circles in a fixed colour instead of the theme's
        // control colour; the text paints keep their colours.
        int color = enabled ? accentColor : -7829368;
        seekbarPaint.setColor(color);
    }

    public final void setIndicatorView(SegmentsSeekbarTouchIndicatorView segmentsSeekbarTouchIndicatorView) {
        if (segmentsSeekbarTouchIndicatorView != null) {
            // The indicator is given the same accent colour so it matches the bar.
            segmentsSeekbarTouchIndicatorView.setColorControl(accentColor);
        }
        indicatorView = segmentsSeekbarTouchIndicatorView;
    }

    public final void setMaxValue(int value) {
        maxValue = value;
        // Only valueHigh is pulled down to the new maximum; valueLow is left as it is.
        if (valueHigh > value) {
            valueHigh = value;
        }
        if (laidOut) {
            updateLayout();
        }
    }

    public final void setMinValue(int value) {
        minValue = value;
        // Only valueLow is raised to the new minimum; valueHigh is left as it is.
        if (valueLow < value) {
            valueLow = value;
        }
        if (laidOut) {
            updateLayout();
        }
    }

    public final void setMode(SeekbarMode seekbarMode) {
        mode = seekbarMode;
    }

    public final void setSeekbarChangeListener(SeekbarChangeListener seekbarChangeListener) {
        this.seekbarChangeListener = seekbarChangeListener;
    }

    /**
     * Stores the value directly, without clamping it to the range, notifying the listener or
     * requesting a redraw.
     */
    public final void setValueHigh(int value) {
        valueHigh = value;
    }

    /**
     * Same as setValueHigh: stored as given, with no clamping, listener call or redraw.
     */
    public final void setValueLow(int value) {
        valueLow = value;
    }

}
