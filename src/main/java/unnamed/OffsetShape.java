/*
 * Corner size that adds a fixed offset to another CornerSize and clamps the result at zero; nested
 * offsets are merged into one.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class OffsetShape implements CornerSize {

  public final CornerSize delegate;
  public final float offset;

  public OffsetShape(float offset, CornerSize delegate) {
    // Flattening: OffsetShape(2, OffsetShape(3, d)) stores offset 5 and delegate d, so nested and
    // flat forms compare equal.
    while (delegate instanceof OffsetShape) {
      offset += ((OffsetShape) delegate).offset;
      delegate = ((OffsetShape) delegate).delegate;
    }

    this.delegate = delegate;
    this.offset = offset;
  }

  @Override
  public final float getCornerSize(RectF bounds) {
    // E.g. a delegate size of 4 with offset -6 yields 0, not -2.
    return Math.max(0f, delegate.getCornerSize(bounds) + offset);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof OffsetShape)) {
      return false;
    }

    OffsetShape that = (OffsetShape) o;
    return delegate.equals(that.delegate) && offset == that.offset;
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {delegate, offset});
  }
}
