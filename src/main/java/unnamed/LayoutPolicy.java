package unnamed;

/** A measure policy that a layout node keeps. */
public abstract class LayoutPolicy implements MeasurePolicy {
}
