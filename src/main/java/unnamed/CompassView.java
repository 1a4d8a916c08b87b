/*
 * Draws a compass dial whose scale turns against the stored bearing, so the markings keep their
 * world direction. It draws a border ring, four cardinal markers, and ticks in one of two angle
 * systems. It can add a rim scale and a target arrow, and it shows the heading number, its unit
 * and a direction text in the middle. setOrientation and setCourseToDestination only store angles.
 * onSizeChanged builds the center, radius, both paths and the compact and showScale flags that
 * onDraw reads, so drawing relies on a size pass having run. Paints are built once, but
 * drawMarkers recolors ringPaint and labelPaint on every draw.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.miberen.mapapp.model.Orientation;

import java.text.DecimalFormat;

public final class CompassView extends BaseCompassView
    implements ViewCallback {
  /**
   * Set in onSizeChanged when the shorter side is under 150 markerWidth. It hides the inner
   * decorations, tick labels and unit text, and shifts the cardinal labels.
   */
  public boolean compact;
  public final DistanceValue distance;
  public float bearing;
  /**
   * Set by setCourseToDestination, and nothing in this class clears it, so once a course arrives
   * the arrow is drawn on every frame.
   */
  public boolean hasTarget;
  public float targetBearing;
  public final Paint ringPaint;
  public final Paint markerPaint;
  public final Paint borderPaint;
  public final Paint labelPaint;
  public final Paint smallLabelPaint;
  public final Paint fillPaint;
  public final Paint headingPaint;
  public final Paint bearingPaint;
  public final Paint declinationPaint;
  public final Paint targetPaint;
  public final Paint targetOutlinePaint;
  /**
   * The dp1 dimension in pixels, used as the unit for the compact and showScale thresholds and for
   * the target shadow.
   */
  public final float markerWidth;
  public final float smallGap;
  public final float dp8Size;
  public final float dp4Size;
  public final DecimalFormat degreeFormat;
  public float centerX;
  public float centerY;
  public float radius;
  public boolean showScale;
  public float viewWidth;
  public float viewHeight;
  public Path innerDecoPath;
  public Path targetArrowPath;
  public static final String[] markerLabels = new String[]{"30", "60", "120", "150", "210", "240", "300", "330"};
  /**
   * Step angles rather than absolute ones: each is added to the previous rotation. The running
   * sums 30, 60, 120, 150, 210, 240, 300 and 330 match markerLabels, and the 60-degree steps jump
   * over 90, 180 and 270, where drawMarkers already draws.
   */
  public static final float[] markerAngles = new float[]{30.0F, 30.0F, 60.0F, 30.0F, 60.0F, 30.0F, 60.0F, 30.0F};

  public CompassView(Context context, AttributeSet attr) {
    super(context, attr, true);
    this.markerWidth = this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp1);
    this.smallGap = this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp6);
    this.dp8Size = this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp8);
    this.dp4Size = this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp4);
    this.degreeFormat = new DecimalFormat("####");
    this.showScale = true;
    this.distance = new DistanceValue(null, null);
    // -1 is opaque white as an ARGB int. It stays the marker color when there are no attributes or
    // the attribute is unset.
    int markerColor = -1;
    if (attr != null) {
      TypedArray attrs = context.obtainStyledAttributes(attr, ViewAttrs.COMPASS_VIEW);
      markerColor = attrs.getColor(0, -1);
      attrs.recycle();
    }

    Paint p = new Paint();
    p.setStyle(Paint.Style.STROKE);
    p.setAntiAlias(true);
    p.setColor(-1);
    p.setStrokeWidth(this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp2));
    this.ringPaint = p;
    // Starts as a copy of ringPaint so it keeps the stroke style and antialiasing, then takes the
    // thinner width and the marker color.
    p = new Paint(this.ringPaint);
    p.setStrokeWidth(this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp1));
    p.setColor(markerColor);
    this.markerPaint = p;
    p = new Paint();
    p.setStyle(Paint.Style.STROKE);
    p.setAntiAlias(true);
    p.setColor(Color.parseColor("#ffcccccc"));
    p.setStrokeWidth(this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp1));
    this.borderPaint = p;
    p = new Paint();
    p.setAntiAlias(true);
    p.setColor(markerColor);
    p.setTextSize(this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp21));
    p.setTextAlign(Paint.Align.CENTER);
    p.setTypeface(Typeface.DEFAULT_BOLD);
    this.labelPaint = p;
    p = new Paint();
    p.setAntiAlias(true);
    p.setColor(markerColor);
    p.setTextSize(this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp12));
    p.setTextAlign(Paint.Align.CENTER);
    this.smallLabelPaint = p;
    p = PaintFactory.createPaint(true);
    p.setStyle(Paint.Style.FILL);
    p.setColor(-1);
    this.fillPaint = p;
    p = new Paint();
    p.setAntiAlias(true);
    p.setColor(markerColor);
    p.setTextAlign(Paint.Align.CENTER);
    p.setTypeface(Typeface.DEFAULT_BOLD);
    p.setTextSize(this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp24));
    this.headingPaint = p;
    p = new Paint();
    p.setAntiAlias(true);
    p.setColor(markerColor);
    p.setTextAlign(Paint.Align.CENTER);
    p.setTextSize(this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp10));
    this.bearingPaint = p;
    p = new Paint(this.headingPaint);
    p.setTextSize(this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp14));
    this.declinationPaint = p;
    p = new Paint();
    p.setColor(context.getColor(com.miberen.sovietmaps.free.R.color.mc_green1));
    p.setAlpha(204);
    p.setAntiAlias(true);
    p.setStyle(Paint.Style.FILL);
    if (!this.isInEditMode()) {
      p.setShadowLayer(2.0F * this.markerWidth, this.markerWidth, this.markerWidth, Color.parseColor("#88888888"));
    }

    this.targetPaint = p;
    p = new Paint();
    p.setColor(context.getColor(com.miberen.sovietmaps.free.R.color.mc_green2));
    p.setAntiAlias(true);
    p.setStyle(Paint.Style.STROKE);
    p.setStrokeWidth(this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp1));
    this.targetOutlinePaint = p;
  }

  @Override
  public final void onViewReady(View v) {
    if (v instanceof CompassView) {
      CompassView ec = (CompassView)v;
      this.setRegisterSensorListener(ec.getRegisterSensorListener());
      this.bearing = ec.bearing;
    }

  }

  // lines and labels of the four cardinal points, the first one in the north color
  public final void drawMarkers(Canvas canvas) {
    Paint markerPaint = this.ringPaint;
    Paint labelPaint = this.labelPaint;
    int save = canvas.save();

    try {
      // Each pass draws at top center, then turns the canvas 90 degrees about the dial center, so
      // the four labels land a quarter turn apart on top of the caller's -bearing rotation.
      for(int i = 0; i < 4; ++i) {
        markerPaint.setColor(i == 0 ? this.getMainMarkerNorthColor() : this.getMainMarkerColor());
        labelPaint.setColor(markerPaint.getColor());
        canvas.drawLine(this.centerX, 0.0F, this.centerX, this.dp8Size, markerPaint);
        float textYPos = this.dp8Size + labelPaint.getTextSize();
        if (this.compact) {
          // descent() is positive, so when the font descent exceeds markerWidth the compact label
          // moves up rather than down.
          textYPos += 1.0F * this.markerWidth - labelPaint.descent();
        }

        canvas.drawText(CompassLabels.CARDINAL_POINTS[i], this.centerX, textYPos, labelPaint);
        canvas.rotate(90.0F, this.centerX, this.centerY);
      }
    } finally {
      // Restoring in finally undoes all four rotations even if a draw throws, so the caller's own
      // saves and restores stay balanced.
      canvas.restoreToCount(save);
    }

  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawCircle(this.centerX, this.centerY, this.radius, this.borderPaint);
    if (!this.compact) {
      Paint pFill = this.fillPaint;
      canvas.save();
      canvas.translate(this.centerX, this.centerY);
      canvas.rotate(-this.bearing, 0.0F, 0.0F);

      for(int count = 0; count < 4; ++count) {
        int saveCnt = canvas.save();

        try {
          pFill.setColor(count == 0 ? this.getMainMarkerNorthColor() : this.getMainMarkerColor());
          canvas.rotate((float)count * 90.0F, 0.0F, 0.0F);
          canvas.translate(0.0F, -this.radius / 2.0F);
          canvas.drawPath(this.innerDecoPath, pFill);
        } finally {
          canvas.restoreToCount(saveCnt);
        }
      }

      canvas.restore();
    }

    Paint pTextSmall = this.smallLabelPaint;
    Paint pTextLabel = this.labelPaint;
    float dp4SizeFactor = this.dp4Size;
    float labelVSpace = this.dp8Size;
    Paint pMarkers = this.markerPaint;
    // angleUnit 10 picks the degree scale; every other value uses the 22.5-degree scale.
    if (FormatUtils.angleUnit == 10) {
      // degree scale: a labelled tick every 30 degrees between the cardinal points
      canvas.save();
      canvas.rotate(-this.bearing, this.centerX, this.centerY);
      this.drawMarkers(canvas);
      canvas.save();

      for(int num = 0; num < 8; ++num) {
        canvas.rotate(markerAngles[num], this.centerX, this.centerY);
        // A tick spans from dp8 minus dp4 down to dp8 below the top, which is the lower half of
        // the cardinal line's length.
        canvas.drawLine(this.centerX, labelVSpace - dp4SizeFactor, this.centerX, labelVSpace, pMarkers);
        if (!this.compact) {
          canvas.drawText(markerLabels[num], this.centerX, pTextLabel.getTextSize() + labelVSpace, pTextSmall);
        }
      }

      canvas.restore();
      canvas.restore();
    } else {
      // a tick every 22.5 degrees, labelled in steps of 400 except at the cardinal points
      canvas.save();
      canvas.rotate(-this.bearing, this.centerX, this.centerY);
      this.drawMarkers(canvas);
      // count grows by 400 for each of the three ticks in a quarter, giving labels 400, 800 and
      // 1200. The extra 400 after the inner loop is the cardinal point, which gets no tick, so
      // 1600, 3200 and 4800 are skipped and a full turn reaches 6400.
      int count = 0;

      for(int i = 0; i < 4; ++i) {
        for(int marker = 0; marker < 3; ++marker) {
          count += 400;
          canvas.rotate(22.5F, this.centerX, this.centerY);
          canvas.drawLine(this.centerX, labelVSpace - dp4SizeFactor, this.centerX, labelVSpace, pMarkers);
          if (!this.compact) {
            canvas.drawText(this.degreeFormat.format(Integer.valueOf(count)), this.centerX, pTextLabel.getTextSize() + labelVSpace, pTextSmall);
          }
        }

        count += 400;
        canvas.rotate(22.5F, this.centerX, this.centerY);
      }

      canvas.restore();
    }

    if (this.hasTarget) {
      int saveTarget = canvas.save();

      try {
        canvas.translate(this.centerX, this.centerY);
        // The arrow path points toward +y, which is down, and the added 180 turns it up. For
        // example, targetBearing 90 and bearing 30 give a 240-degree rotation, leaving the tip 60
        // degrees clockwise from up.
        canvas.rotate(this.targetBearing - this.bearing + 180.0F);
        canvas.drawPath(this.targetArrowPath, this.targetPaint);
        canvas.drawPath(this.targetArrowPath, this.targetOutlinePaint);
      } finally {
        canvas.restoreToCount(saveTarget);
      }
    }

    Paint pHeading = this.headingPaint;
    float textYPos = pHeading.descent() + this.centerY;
    DistanceValue m = FormatUtils.toAngleValue(this.bearing, this.distance);
    canvas.drawText(String.valueOf(m.value), this.centerX, textYPos, pHeading);
    Paint pBearing = this.bearingPaint;
    if (!this.compact) {
      // Only the non-compact layout advances textYPos, so in compact mode the direction text is
      // placed from the heading baseline.
      textYPos += pHeading.getTextSize() / 2.0F;
      Context context = this.getContext();
      canvas.drawText(m.getUnitText(context, DistanceUnit.NORMAL), this.centerX, textYPos, pBearing);
    }

    Paint pDeclination = this.declinationPaint;
    // The direction text sits below the last line by the bearing text size, smallGap and its own
    // descent.
    float declinationYPos = pDeclination.descent() + pBearing.getTextSize() + this.smallGap + textYPos;
    canvas.drawText(FormatUtils.formatDirection(this.bearing), this.centerX, declinationYPos, pDeclination);
    if (this.showScale) {
      this.drawScale(canvas);
    }

  }

  /**
   * The rim scale: a short tick every 10 degrees, turned with the dial.
   */
  public final void drawScale(Canvas canvas) {
    int save = canvas.save();
    // Turned by -bearing like the dial and started at the ring's top. Thirty-six steps of 10
    // degrees close the circle.
    canvas.rotate(-this.bearing, this.centerX, this.centerY);
    float top = this.centerY - this.radius;
    for (int i = 0; i < 36; ++i) {
      canvas.drawLine(this.centerX, top, this.centerX, top + this.dp4Size / 2.0F, this.borderPaint);
      canvas.rotate(10.0F, this.centerX, this.centerY);
    }
    canvas.restoreToCount(save);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.viewWidth = (float)w;
    this.viewHeight = (float)h;
    this.centerX = this.viewWidth / 2.0F;
    this.centerY = this.viewHeight / 2.0F;
    int minDim = Math.min(w, h);
    // Half the shorter side minus the border stroke keeps the ring inside the view. For example,
    // 400x300 px with a 3 px stroke gives center (200,150) and radius 147.
    this.radius = Math.min(this.viewWidth, this.viewHeight) / 2.0F - this.borderPaint.getStrokeWidth();
    // The kite spans 2*frac across and reaches from 0 to -2*frac, so after onDraw shifts it up by
    // half the radius it points outward.
    float frac = this.radius / 10.0F;
    Path p = new Path();
    p.moveTo(0.0F, -0.5F * frac);
    p.lineTo(frac, 0.0F);
    p.lineTo(0.0F, -2.0F * frac);
    p.lineTo(-frac, 0.0F);
    p.close();
    this.innerDecoPath = p;
    // Aims for a tenth of the shorter side, clamped between dp12 and dp21. For example, minDim 300
    // px asks for 30 px, which is used only if it falls within that range.
    float labelTextSize = Math.max(this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp12), Math.min((float)minDim / 10.0F, this.getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp21)));
    this.labelPaint.setTextSize(labelTextSize);
    float targetIndicatorSize = Math.max(1.0F, (float)minDim / 2.7F);
    p = new Path();
    p.moveTo(-6.0F, 11.0F);
    p.lineTo(0.0F, 22.0F);
    p.lineTo(6.0F, 11.0F);
    p.lineTo(1.8F, 12.0F);
    p.lineTo(1.8F, 4.0F);
    p.lineTo(-1.8F, 4.0F);
    p.lineTo(-1.8F, 12.0F);
    p.close();
    if (targetIndicatorSize != 1.0F) {
      RectF bounds = new RectF();
      p.computeBounds(bounds, true);
      // The unscaled arrow bounds are 12 wide (x from -6 to 6) and 18 high (y from 4 to 22), so
      // factor is size/18. For example, minDim 270 gives size 100 and a factor of about 5.56.
      float factor = targetIndicatorSize / Math.max(bounds.width(), bounds.height());
      Matrix matr = new Matrix();
      matr.postScale(factor, factor);
      p.transform(matr);
    }

    this.targetArrowPath = p;
    // Both thresholds count in dp1 units: the scale shows above 100 dp and compact applies below
    // 150 dp, so between the two both are on.
    this.showScale = (float)minDim > 100.0F * this.markerWidth;
    this.compact = (float)minDim < this.markerWidth * 150.0F;
  }

  @Override
  public void setCourseToDestination(float bearing) {
    this.hasTarget = true;
    this.targetBearing = bearing;
  }

  @Override
  public void setOrientation(Orientation odata) {
    this.bearing = odata.getAzimuth();
  }
}
