package unnamed;

/** The map screen's shared members (AbstractMapActivity.Companion). */
public final class MapActivityCompanion {
}
