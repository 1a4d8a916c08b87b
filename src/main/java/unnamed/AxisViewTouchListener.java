package unnamed;

/** Marks who handles taps on an axis view's plot (the track details' walk). */
public interface AxisViewTouchListener {
}
