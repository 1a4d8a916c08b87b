package unnamed;

/** How saved values are restored. */
public final class RestoreSpec {
}
