package com.miberen.mapapp.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.miberen.sovietmaps.free.R;

import unnamed.PulseUpdateListener;
import unnamed.Styleable;

/**
 * Just a [View] that looks like a progressbar.
 *
 * @property max max progress
 * @property progress current progress
 * @property indeterminate true if an animated stripe pattern is shown instead of the
 * progress level.
 */
public final class AProgressbar extends View {

    public final Paint paint = new Paint();

    public final float patternScale;

    public final float cycleLength = 12f;
    public final Path stripePath = new Path();
    public final RectF stripeRect = new RectF();

    public int progressColor = Color.parseColor("#ff3297e9");
    public int backgroundColor = Color.WHITE;

    public long max;
    public long progress;

    public float stripeWidth;
    public float stripeSpacing;
    public boolean indeterminate;
    public boolean reverseStripes;

    public ValueAnimator animator;

    public float viewWidth;
    public float viewHeight;
    public float scrollOffset;

    /**
     * Create a [ValueAnimator] to control the pulsing of the stripes.
     *
     * The method re-uses an existing animator instance.
     */
    public final void createAnimator() {
        if (animator == null) {
            // The animator runs 0..cycleLength forever; patternScale converts that to pixels so
            // one cycle moves the stripes exactly one stripe-plus-gap tile.
            ValueAnimator anim = ValueAnimator.ofFloat(0f, cycleLength);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(300);
            anim.addUpdateListener(new PulseUpdateListener(this, (byte) 0));
            animator = anim;
        }
    }
    
    public AProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        stripeWidth = getResources().getDimension(R.dimen.dp16);
        stripeSpacing = getResources().getDimension(R.dimen.dp16);

        if (attrs != null) {
            Context ctx = getContext();

            TypedArray a = ctx.obtainStyledAttributes(attrs, Styleable.AProgressbar, 0, 0);

            if (a.hasValue(1))
                backgroundColor = a.getColor(1, backgroundColor);
            if (a.hasValue(0))
                progressColor = a.getColor(0, progressColor);
            if (a.hasValue(6)) {
                // max stays 0 unless set; a zero max makes the determinate fill width NaN or
                // infinite.
                max = a.getInt(6, 100);
            }
            if (a.hasValue(7)) {
                progress = a.getInteger(7, 0);
            }
            if (a.hasValue(5)) {
                indeterminate = a.getBoolean(5, false);

                if (indeterminate)
                    createAnimator();
            }
            if (a.hasValue(4)) {
                reverseStripes = a.getBoolean(4, true);
            }
            if (a.hasValue(2)) {
                stripeWidth = a.getDimension(2, stripeWidth);
            }
            if (a.hasValue(3)) {
                stripeSpacing = a.getDimension(3, stripeSpacing);
            }
            a.recycle();
        }

        // Computed once here, so stripe width and spacing changed after construction do not update
        // the scroll scale. With 16 px each, one unit moves 32/12 ≈ 2.67 px.
        patternScale = (stripeWidth + stripeSpacing) / cycleLength;

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
    }

    public AProgressbar(Context context) {
        this(context, null);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // The stripe path depends on the height, so it is rebuilt on every size change; reversed
        // stripes form a slanted parallelogram.
        stripePath.reset();
        if (reverseStripes) {
            stripePath.moveTo(stripeWidth, 0);
            stripePath.lineTo(2 * stripeWidth, 0);
            stripePath.lineTo(stripeWidth, viewHeight);
            stripePath.lineTo(0, viewHeight);
        } else {
            stripePath.moveTo(0,0);
            stripePath.lineTo(stripeWidth, 0);
            stripePath.lineTo(stripeWidth, viewHeight);
            stripePath.lineTo(0, viewHeight);
        }
        stripePath.close();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the field changes; no view background is set and no redraw is requested.
        backgroundColor = color;
    }

    /**
     * Set and update the progressbars color.
     *
     * @param color the color to set.
     */
    public void setProgressbarColor(int color) {
        progressColor = color;
        paint.setColor(progressColor);
    }

    /**
     * Called when visibility of the [View] has changed. This method
     * starts and stops the [ValueAnimator].
     *
     * @param visibility the new visibility state.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        switch (visibility) {
            case VISIBLE:
                // Visibility starts the animator only in indeterminate mode; hiding always cancels
                // it.
                if (indeterminate && animator != null)
                    animator.start();
                break;
            case INVISIBLE:
            case GONE:
                if (animator != null)
                    animator.cancel();
                break;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A bar declared indeterminate in a layout gets no setVisibility call, and a detach
        // cancels the animator, so it is started here.
        if (indeterminate && getVisibility() == VISIBLE && animator != null)
            animator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null)
            animator.cancel();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!indeterminate) {
            canvas.drawColor(backgroundColor);
            float progressWidth = (float) progress / (float) max * viewWidth;
            stripeRect.set(0, 0, progressWidth, viewHeight);
            canvas.drawRect(stripeRect, paint);
        } else {
            float w = stripeWidth;
            float w2 = stripeSpacing;
            canvas.drawColor(backgroundColor);

            int saveCount = canvas.save();

            try {
                float tileW = w + w2;
                int cnt = (int) Math.ceil(viewWidth / tileW);

                canvas.translate(scrollOffset * patternScale, 0);
                // Drawing starts one tile to the left so the scrolled pattern leaves no gap at the
                // left edge.
                canvas.translate(-tileW, 0);
                for (int i = -1; i < cnt; i++) {
                    canvas.drawPath(stripePath, paint);
                    canvas.translate(tileW, 0);
                }
            } finally {
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Get the maximum progress level.
     *
     * @return the max progress level.
     */
    public long getMax() {
        return max;
    }

    /**
     * Set the max. progress level.
     *
     * @param value the level to set
     */
    public void setMax(long value) {
        this.max = value;
    }

    /**
     * The current progress level.
     *
     * @return the progress level
     */
    public long getProgress() {
        return progress;
    }

    /**
     * Set the current progress level.
     *
     * @param value the level to set
     */
    public void setProgress(long value) {
        this.progress = value;
        invalidate();
    }

    /**
     * Set [indeterminate].
     *
     * The method re-uses an existing [animator]. If need be (and [indeterminate]) the method
     * will create a new animator instance and starts it while the view is visible.
     */
    public void setIndeterminate(boolean indeterminate) {
        // The flag is stored after the animator is handled; no redraw is requested, so the change
        // shows on the next draw.
        if (indeterminate) {
            createAnimator();

            if (getVisibility() == VISIBLE && animator != null)
                animator.start();
        } else if (animator != null) {
            animator.cancel();
        }
        this.indeterminate = indeterminate;
    }
}
