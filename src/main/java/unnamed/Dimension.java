package unnamed;

/** One side of a SizeSpec: a pixel count (PixelDimension) or left open. */
public class Dimension {
}
