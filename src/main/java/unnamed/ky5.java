package unnamed;

/** A node of a vector image (a path or a group). */
public abstract class ky5 extends LayerElement {
}
