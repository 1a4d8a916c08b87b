package unnamed;

/** Told about one render request. */
public interface RenderCallback {
}
