package unnamed;

/** One layer in a layer screen's list. */
public final class LayerEntry {
}
