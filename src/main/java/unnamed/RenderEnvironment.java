package unnamed;

/** Where a render runs. */
public interface RenderEnvironment {
}
