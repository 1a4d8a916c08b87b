package unnamed;

import java.util.ArrayList;

public final class PointerEventChange {
  public final long id;
  public final long uptimeMillis;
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

  /**
   * Both consumed flags start from the same argument. historicalTime starts at 0.
   */
  public PointerEventChange(long j, long j2, long j3, boolean z, float f, long j4, long j5, boolean z2, boolean z3, int i, long j6, float f2,
      long j7) {
    this.id = j;
    this.uptimeMillis = j2;
    this.position = j3;
    this.pressed = z;
    this.pressure = f;
    this.previousUptimeMillis = j4;
    this.previousPosition = j5;
    this.previousPressed = z2;
    this.type = i;
    this.scrollDelta = j6;
    this.scaleFactor = f2;
    this.panOffset = j7;
    this.historicalTime = 0L;
    this.consumed = z3;
    this.consumedPrevious = z3;
  }

  /**
   * Consumption always goes to the root of the parent chain, and only the root's flags are set.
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
    // A child reports its root's state rather than its own flags.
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
    Object historicalList = this.historical;
    // A null historical list is printed as an empty list.
    return sb.append(historicalList == null ? EmptyLists.INSTANCE : historicalList).append(", scrollDelta=")
        .append((Object) Offsets.format(this.scrollDelta)).append(", scaleFactor=").append(this.scaleFactor)
        .append(", panOffset=").append((Object) Offsets.format(this.panOffset)).append(')').toString();
  }

  /**
   * This form always starts unconsumed and attaches the historical list and its time.
   */
  public PointerEventChange(long j, long j2, long j3, boolean z, float f, long j4, long j5, boolean z2, int i, ArrayList arrayList,
      long j6, float f2, long j7, long j8) {
    this(j, j2, j3, z, f, j4, j5, z2, false, i, j6, f2, j7);
    this.historical = arrayList;
    this.historicalTime = j8;
  }
}
