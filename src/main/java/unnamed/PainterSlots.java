package unnamed;

/** The painter's values that its drawing reads: tint, viewport and description. */
public final class PainterSlots {
    public final SimpleStateHolder tintState = new SimpleStateHolder();
    public final SimpleStateHolder viewportState = new SimpleStateHolder();
    public String contentDescription;
}
