package unnamed;

/** Which shapes the shape list shows. */
public final class ShapeFilter {
}
