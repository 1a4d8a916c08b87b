package unnamed;

/** How a render is made. */
public interface RenderOptions {
}
