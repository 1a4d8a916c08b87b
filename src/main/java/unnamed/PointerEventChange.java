/*
 * Describes one pointer between two samples: current and previous time, position and pressed
 * state, plus type, pressure, scroll delta, scale factor and pan offset. Consumption is kept in
 * two flags. When parent is set, consume and isConsumed both forward to the root of the parent
 * chain, so linked changes share one consumed state. historical can hold earlier samples.
 */
package unnamed;

import java.util.ArrayList;

public final class PointerEventChange {
  public final long id;
  public final long uptimeMillis;
  /**
   * Position, previousPosition, scrollDelta and panOffset are each a single long, printed through
   * Offsets.format.
   */
  public final long position;
  public final boolean pressed;
  public final float pressure;
  public final long previousUptimeMillis;
  public final long previousPosition;
  public final boolean previousPressed;
  public final int type;
  public final long scrollDelta;
  public final float scaleFactor;
  public final long panOffset;
  public boolean consumed;
  public boolean consumedPrevious;
  public ArrayList historical;
  public long historicalTime;
  public PointerEventChange parent;

  public PointerEventChange(long id, long uptimeMillis, long position, boolean pressed, float pressure,
      long previousUptimeMillis, long previousPosition, boolean previousPressed, boolean consumed, int type,
      long scrollDelta, float scaleFactor, long panOffset) {
    this.id = id;
    this.uptimeMillis = uptimeMillis;
    this.position = position;
    this.pressed = pressed;
    this.pressure = pressure;
    this.previousUptimeMillis = previousUptimeMillis;
    this.previousPosition = previousPosition;
    this.previousPressed = previousPressed;
    this.type = type;
    this.scrollDelta = scrollDelta;
    this.scaleFactor = scaleFactor;
    this.panOffset = panOffset;
    this.historicalTime = 0L;
    // consumedPrevious starts equal to consumed, so a change created as consumed reports
    // isConsumed before consume is ever called.
    this.consumed = consumed;
    this.consumedPrevious = consumed;
  }

  /**
   * Walks up the parent links to the root and sets both flags there; a change that has a parent
   * leaves its own flags untouched.
   */
  public final void consume() {
    PointerEventChange parentChange = this.parent;
    if (parentChange == null) {
      this.consumed = true;
      this.consumedPrevious = true;
    } else if (parentChange != null) {
      parentChange.consume();
    }
  }

  public final boolean isConsumed() {
    PointerEventChange parentChange = this.parent;
    // True when either flag is set on the root; for example, a child whose own consumed is true
    // but whose parent is unconsumed returns false.
    return parentChange != null ? parentChange.isConsumed() : this.consumed || this.consumedPrevious;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("PointerInputChange(id=").append((Object) PointerIds.format(this.id))
        .append(", uptimeMillis=").append(this.uptimeMillis).append(", position=")
        .append((Object) Offsets.format(this.position)).append(", pressed=").append(this.pressed)
        .append(", pressure=").append(this.pressure).append(", previousUptimeMillis=")
        .append(this.previousUptimeMillis).append(", previousPosition=")
        .append((Object) Offsets.format(this.previousPosition)).append(", previousPressed=")
        .append(this.previousPressed).append(", isConsumed=").append(isConsumed()).append(", type=")
        .append((Object) PointerTypes.format(this.type)).append(", historical=");
    // A null historical prints as EmptyLists.INSTANCE; isConsumed is called rather than the field
    // being read, so the printed value follows the parent.
    Object historicalList = this.historical;
    return sb.append(historicalList == null ? EmptyLists.INSTANCE : historicalList).append(", scrollDelta=")
        .append((Object) Offsets.format(this.scrollDelta)).append(", scaleFactor=").append(this.scaleFactor)
        .append(", panOffset=").append((Object) Offsets.format(this.panOffset)).append(')').toString();
  }

  /**
   * Builds an unconsumed change that carries historical samples and their time; the other
   * constructor leaves historical null and historicalTime 0.
   */
  public PointerEventChange(long id, long uptimeMillis, long position, boolean pressed, float pressure,
      long previousUptimeMillis, long previousPosition, boolean previousPressed, int type, ArrayList historical,
      long scrollDelta, float scaleFactor, long panOffset, long historicalTime) {
    this(id, uptimeMillis, position, pressed, pressure, previousUptimeMillis, previousPosition, previousPressed, false,
        type, scrollDelta, scaleFactor, panOffset);
    this.historical = historical;
    this.historicalTime = historicalTime;
  }
}
