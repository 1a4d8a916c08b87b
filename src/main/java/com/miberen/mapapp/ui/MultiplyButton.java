/*
 * Round button that shows a power-of-two multiplier such as "4x" centered in a translucent white
 * circle sized to the smaller view dimension. setMultiplyFactor accepts 1 to maxFactor and stores
 * an exponent plus the power of two derived from it, onSizeChanged fixes the circle's center and
 * radius, and clicks are routed to a ClickDispatcher; factorChangedListener is only stored and
 * returned here.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.sovietmaps.free.R;

import unnamed.DrawerErrors;
import unnamed.FactorChangedListener;
import unnamed.ClickDispatcher;
import unnamed.MathUtils;
import unnamed.PaintFactory;

public final class MultiplyButton extends View {
    public final Paint textPaint;
    public final Paint circlePaint;
    public final Rect textBounds;
    public FactorChangedListener factorChangedListener;
    public int multiplyFactor;
    public int factorExponent;
    /**
     * Upper bound 0x40, that is 64, for setMultiplyFactor.
     */
    public final byte maxFactor;
    public float centerX;
    public float centerY;
    public float radius;

    public MultiplyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textBounds = new Rect();
        this.maxFactor = 0x40;
        this.multiplyFactor = 1;
        Resources res = context.getResources();
        Paint tp = PaintFactory.newPaint(true);
        tp.setTextSize(res.getDimension(R.dimen.sp12));
        tp.setTextAlign(Paint.Align.CENTER);
        this.textPaint = tp;
        Paint cp = PaintFactory.newPaint(true);
        cp.setColor(Color.parseColor("#ccffffff"));
        cp.setStyle(Paint.Style.FILL);
        this.circlePaint = cp;
        setOnClickListener(new ClickDispatcher(this, (byte) 22));
    }

    public final FactorChangedListener getFactorChangedListener() {
        return this.factorChangedListener;
    }

    public final void setFactorChangedListener(FactorChangedListener value) {
        this.factorChangedListener = value;
    }

    public final void setMultiplyFactor(int fact) {
        // Values outside 1 to 64 go to DrawerErrors.fail, and the method returns with the factor
        // unchanged.
        if (fact < 1 || fact > this.maxFactor) {
            DrawerErrors.fail("factor is out of range!");
            return;
        }
        // The exponent is the truncated result of MathUtils.log2, and the factor is 2 raised to
        // that whole exponent, so it is always a power of two.
        int i = (int) MathUtils.log2(fact);
        this.factorExponent = i;
        this.multiplyFactor = (int) Math.pow(2.0d, (double) i);
    }

    public final int getMultiplyFactor() {
        return this.multiplyFactor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        canvas.save();
        canvas.translate(this.centerX, this.centerY);
        canvas.drawCircle(0.0f, 0.0f, this.radius, this.circlePaint);
        String text = this.multiplyFactor + "x";
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        // Offsetting by the negative vertical center of the text bounds centers the text on the
        // circle's origin.
        canvas.drawText(text, 0.0f, (float) (-this.textBounds.exactCenterY()), this.textPaint);
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.centerX = ((float) w) / 2.0f;
        this.centerY = ((float) h) / 2.0f;
        // Half the smaller side keeps the circle inside the view: a 100 by 60 view gets radius 30.
        this.radius = Math.min(this.centerX, this.centerY);
    }
}
