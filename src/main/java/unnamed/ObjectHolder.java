package unnamed;

/**
 * The name under which TaggedListener builds the waypoint details' photo handler (kind 26): the
 * first commit's TaggedHolder, whose onPhotoResult removes the progress panel, shows the copied
 * photo and stores it for the waypoint.
 */
public final class ObjectHolder extends TaggedHolder {
    public ObjectHolder(Object target, byte kind) {
        // Passes target and kind straight to TaggedHolder and adds nothing.
        super(target, kind);
    }
}
