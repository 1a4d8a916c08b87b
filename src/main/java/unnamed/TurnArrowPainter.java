/*
 * Draws navigation maneuver arrows on an Android Canvas. Each shape is built as a stroked path
 * from layout fields, then finished by drawHead, which places a dot and the filled headPath at a
 * point and angle. drawSymbol picks the shape from the ManeuverType ordinal. It produces the
 * opposite-hand variants by mirroring the canvas around centerX and restoring it afterwards. All
 * paints share one colour resource, and path and tipPoint are reused by every call, so drawing is
 * not reentrant across threads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.miberen.sovietmaps.free.R;

public final class TurnArrowPainter {

  public final Path path;
  public final Path headPath;
  public final Paint fillPaint;
  public final Paint strokePaint;
  public final Paint haloPaint;
  public final Paint linePaint;
  /**
   * Reused by drawDial to hold the arrow tip, so no point is allocated per frame.
   */
  public final PointF tipPoint;
  public final int color;
  /**
   * The constructor leaves these layout values at zero, so they must be set before any draw call;
   * unit scales the offsets used by the shapes.
   */
  public float centerX;
  public float centerY;
  public float left;
  public float right;
  public float top;
  public float bottom;
  public float midY;
  public float arcTop;
  public float unit;

  public TurnArrowPainter(Context context) {

    // One colour drives every paint, so all parts of a symbol share its hue.
    final int mColor = context.getColor(R.color.navigation_instruction_textcolor_daynight);
    color = mColor;

    Paint mStrokePaint = new Paint();
    mStrokePaint.setAntiAlias(true);
    mStrokePaint.setColor(mColor);
    mStrokePaint.setStyle(Paint.Style.STROKE);
    mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
    strokePaint = mStrokePaint;

    Paint haloPaint = new Paint();
    haloPaint.setAntiAlias(true);
    haloPaint.setColor(mColor);
    haloPaint.setStyle(Paint.Style.STROKE);
    haloPaint.setStrokeJoin(Paint.Join.ROUND);
    // 0x71 is 113 of 255, which makes the dial ring and diagonal guide line translucent.
    haloPaint.setAlpha(0x71);
    this.haloPaint = haloPaint;

    Paint linePaint = new Paint();
    linePaint.setAntiAlias(true);
    linePaint.setColor(mColor);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeJoin(Paint.Join.ROUND);
    this.linePaint = linePaint;

    // The fill paint also strokes with a 1 dp width, which widens the head outline slightly beyond
    // its path.
    Paint mFillPaint = new Paint();
    mFillPaint.setAntiAlias(true);
    mFillPaint.setColor(mColor);
    mFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    mFillPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.dp1));
    fillPaint = mFillPaint;

    ContextHolder holder = new ContextHolder(context, (byte) 2);
    new ContextHolderWrapper(holder);

    // Both paths start empty; path is reset and rebuilt by each shape method, and drawHead draws
    // whatever headPath holds.
    Path rentrantLinePath = new Path();
    path = rentrantLinePath;
    Path circlePath = new Path();
    headPath = circlePath;
    tipPoint = new PointF();
  }

  /**
   * Rises from midY to centerY on the right, arcs over the top of the oval from angle 0 through
   * -180 to the left side, then drops to centerY. The head is drawn there, turned 180°.
   */
  public final void drawArcTurn(Canvas canvas) {
    Path lineAndHeadPath = this.path;

    final float mRight = this.right;
    Path rentrantLinePath = lineAndHeadPath;
    rentrantLinePath.reset();
    rentrantLinePath.moveTo(mRight, this.midY);
    rentrantLinePath.lineTo(mRight, this.centerY);
    // forceMoveTo false joins the arc to the previous point with a line instead of starting a new
    // contour.
    rentrantLinePath.arcTo(this.left, this.arcTop, mRight, this.centerY, 0, -180, false);
    // The arc ends halfway between arcTop and centerY, so this line carries the left leg down to
    // the head point.
    rentrantLinePath.lineTo(this.left, this.centerY);
    canvas.drawPath(rentrantLinePath, this.strokePaint);
    drawHead(canvas, this.left, this.centerY, 180, 1.0f);
  }

  /**
   * Passes a scale of 1 every time. For example, options 24 has the 8 bit set and draws unrotated,
   * while 16 keeps the given angle.
   */
  public static void drawArrowHeadAt(TurnArrowPainter painter, Canvas canvas, float originX, float originY, float originRotation, int options) {
    // Bit 8 of the options drops the rotation.
    if ((options & 8) != 0) originRotation = 0.0f;
    painter.drawHead(canvas, originX, originY, originRotation, 1f);
  }

  /**
   * A vertical leg 2 units left of right, then a diagonal to (centerX, bottom) with the head at
   * -45°.
   */
  public final void drawCornerTurn(Canvas canvas) {
    Path lineAndHeadPath = this.path;

    final float mUnit = this.unit;
    final float mX = this.right - (2 * mUnit);
    Path rentrantLinePath = lineAndHeadPath;
    rentrantLinePath.reset();
    rentrantLinePath.moveTo(mX, this.midY);
    rentrantLinePath.lineTo(mX, this.centerY);
    rentrantLinePath.lineTo(this.centerX, this.bottom);
    canvas.drawPath(rentrantLinePath, this.strokePaint);
    drawArrowHeadAt(this, canvas, this.centerX, this.bottom, -45.0f, 16);
  }

  /**
   * Draws in a frame translated to (centerX, centerY): a 7-unit halo ring, an entry line from
   * below, an arc along the ring, and a spoke to an arrow tip. The arc's sweep is the negated
   * symbol distance in degrees. The canvas is restored in finally.
   */
  public final void drawDial(Canvas canvas, Locatable symbol) {
    Path rentrantLinePath = this.path;
    Paint mHaloPaint = this.haloPaint;
    PointF tornado = this.tipPoint;
    Paint mLinePaint = this.linePaint;

    float mCenterX = this.centerX;
    float mCenterY = this.centerY;

    final int restoreCount = canvas.save();
    canvas.translate(mCenterX, mCenterY);
    try {

      float r;
      float sweepAngle = -1 * (float) symbol.getDistance();

      // Draw dial ring.
      float ringRad = 7f;
      r = ringRad * unit;
      float rectCoordinate = -r;
      // Equals r, because rectCoordinate is -r; the oval for addArc and the circle therefore
      // match.
      float rad = (r - rectCoordinate) / 2f;
      mHaloPaint.setStrokeWidth(mLinePaint.getStrokeWidth());
      canvas.drawCircle(0f, 0f, rad, mHaloPaint);

      // Draw dial line.
      rentrantLinePath.reset();
      rentrantLinePath.moveTo(0, 12 * unit);
      // Stops half a line width inside the ring's lowest point so the entry line meets the arc's
      // stroke.
      rentrantLinePath.lineTo(0, rad - mLinePaint.getStrokeWidth() / 2f);
      // Starts at 90° (straight down) and sweeps by sweepAngle, adding a separate contour on the
      // ring.
      rentrantLinePath.addArc(rectCoordinate, rectCoordinate, r, r, 90f, sweepAngle);
      float markerDist = 3 * unit + rad;
      double radians = Math.toRadians(sweepAngle);
      // Places the tip 3 units outside the ring at the arc's end angle. For example, sweepAngle
      // -90 gives sin = -1 and cos = 0, so the tip is (10u, 0), to the right of centre.
      tornado.set(markerDist * (float) -Math.sin(radians), markerDist * (float) Math.cos(radians));
      rentrantLinePath.lineTo(tornado.x, tornado.y);
      // The head then drawn at the tip turns by sweepAngle + 180 and scales by line width over
      // stroke width, so its dot radius becomes half the line width.
      canvas.drawPath(rentrantLinePath, mLinePaint);

      // Draw arrow head.
      drawHead(canvas, tornado.x, tornado.y, sweepAngle + 180f, mLinePaint.getStrokeWidth() / strokePaint.getStrokeWidth());
    }
    finally {
      canvas.restoreToCount(restoreCount);
    }
  }

  /**
   * Draws the translucent guide line toward the lower right first, so the solid leg down and left
   * is painted over it; the head at the leg's end is turned -39°.
   */
  public final void drawDiagonalTurn(Canvas canvas) {
    Path lineAndHeadPath = this.path;

    final float mLeft = this.centerX;
    final float mUnit = this.unit;
    final float y = this.midY;
    final float x = this.centerY;
    final float chip = mUnit * 2f;
    final float dimension = chip + this.left;
    Path rentrantLinePath = lineAndHeadPath;
    rentrantLinePath.reset();
    rentrantLinePath.moveTo(mLeft, y);
    rentrantLinePath.lineTo(mLeft, chip + x);
    rentrantLinePath.lineTo(dimension, this.bottom);
    final float the1Page = strokePaint.getStrokeWidth();
    haloPaint.setStrokeWidth(the1Page);
    // Gives the halo the stroke paint's width just before use, since its width is not fixed at
    // construction.
    canvas.drawLine(this.centerX, this.centerY, this.right, this.bottom - (2 * mUnit), haloPaint);
    canvas.drawPath(rentrantLinePath, strokePaint);
    drawArrowHeadAt(this, canvas, dimension, this.bottom, -39.0f, 16);
  }

  /**
   * Translates and scales first so the dot and head are sized in stroke-width units around the
   * origin. The rotation comes after the dot, because a circle at the origin is unaffected by it.
   * The canvas state is restored in finally, even if drawing throws.
   */
  public final void drawHead(Canvas canvas, float originX, float originY, float rotationAngle, float scale) {
    Path headPath = this.headPath;
    Paint arrowHeadPaint = this.fillPaint;

    final int restoreCount = canvas.save();
    try {
      canvas.translate(originX, originY);
      canvas.scale(scale, scale);
      float radX = strokePaint.getStrokeWidth() / 2f;
      canvas.drawCircle(0f, 0f, radX, arrowHeadPaint); // The little circle at the start of an arrow head.
      // headPath is laid out around the origin, so only this rotation aims it.
      canvas.rotate(rotationAngle);
      canvas.drawPath(headPath, arrowHeadPaint);
    }
    finally {
      canvas.restoreToCount(restoreCount);
    }
  }

  /**
   * A vertical leg stopping 3 units above bottom, then a diagonal up to (centerX - 2u, centerY)
   * with the head at -135°.
   */
  public final void drawLeftTurn(Canvas canvas) {
    Path lineAndHeadPath = this.path;

    final float mRight = this.right;
    final float x = this.midY;
    final float mLeft = this.centerX;
    final float mUnit = this.unit;
    final float x1 = mLeft - (2 * mUnit);
    Path rentrantLinePath = lineAndHeadPath;
    rentrantLinePath.reset();
    rentrantLinePath.moveTo(mRight, x);
    rentrantLinePath.lineTo(mRight, this.bottom - (3 * mUnit));
    rentrantLinePath.lineTo(x1, this.centerY);
    canvas.drawPath(rentrantLinePath, this.strokePaint);
    drawArrowHeadAt(this, canvas, x1, this.centerY, -135.0f, 16);
  }

  /**
   * Down the right edge to bottom, then left to centerX, with the head at -90°.
   */
  public final void drawRightTurn(Canvas canvas) {
    Path lineAndHeadPath = this.path;

    final float mRight = this.right;
    final float y = this.midY;
    Path rentrantLinePath = lineAndHeadPath;
    rentrantLinePath.reset();
    rentrantLinePath.moveTo(mRight, y);
    rentrantLinePath.lineTo(mRight, this.bottom);
    rentrantLinePath.lineTo(this.centerX, this.bottom);
    canvas.drawPath(rentrantLinePath, this.strokePaint);
    drawArrowHeadAt(this, canvas, this.centerX, this.bottom, -90.0f, 16);
  }

  /**
   * Ordinals 6 to 9 mirror 2 to 5, 12 mirrors 11, and 14 mirrors 13.
   */
  public final void drawSymbol(Canvas canvas, Locatable symbol) {
    final ManeuverType type = symbol.getStart();
    // The odd cases from 6 on draw the mirrored variant of the preceding symbol.
    switch (type.ordinal()) {
      // These ordinals draw nothing.
      case 0:
      case 10:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
        break;
      case 1:
        // A straight line from top to centre; options 24 leaves the head unrotated.
        canvas.drawLine(centerX, top, centerX, centerY, this.strokePaint);
        drawArrowHeadAt(this, canvas, centerX, centerY, 0, 24);
        break;
      case 2:
        drawCornerTurn(canvas);
        break;
      case 3:
        drawRightTurn(canvas);
        break;
      case 4:
        drawLeftTurn(canvas);
        break;
      case 5:
        drawDiagonalTurn(canvas);
        break;
      case 6:
        int checkpoint = canvas.save();
        try {
          // Flips x around centerX so the shared shape code draws the opposite-hand variant.
          canvas.scale(-1, 1, centerX, centerY);
          drawCornerTurn(canvas);
          // The break inside try still runs finally, restoring the unmirrored canvas before
          // leaving the switch.
          break;
        }
        finally {
          canvas.restoreToCount(checkpoint);
        }
      case 7:
        int save = canvas.save();
        try {
          canvas.scale(-1, 1, centerX, centerY);
          drawRightTurn(canvas);
          break;
        }
        finally {
          canvas.restoreToCount(save);
        }
      case 8:
        int restoreCount = canvas.save();
        try {
          canvas.scale(-1, 1, centerX, centerY);
          drawLeftTurn(canvas);
          break;
        }
        finally {
          canvas.restoreToCount(restoreCount);
        }
      case 9:
        int saveCount = canvas.save();
        try {
          canvas.scale(-1, 1, centerX, centerY);
          drawDiagonalTurn(canvas);
          break;
        }
        finally {
          canvas.restoreToCount(saveCount);
        }
      case 13:
        drawArcTurn(canvas);
        break;
      case 14:
        int checkpoint2 = canvas.save();
        try {
          canvas.scale(-1, 1, centerX, centerY);
          drawArcTurn(canvas);
          break;
        }
        finally {
          canvas.restoreToCount(checkpoint2);
        }
      case 11:
        drawDial(canvas, symbol);
        break;
      case 12:
        int save2 = canvas.save();
        try {
          canvas.scale(-1, 1, centerX, centerY);
          drawDial(canvas, symbol);
          break;
        }
        finally {
          canvas.restoreToCount(save2);
        }
      // Ordinals outside the handled set are passed to DrawerErrors.unexpectedCase instead of
      // drawing.
      default:
        DrawerErrors.unexpectedCase();
        break;
    }
  }
}
