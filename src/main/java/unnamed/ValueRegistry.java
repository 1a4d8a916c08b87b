package unnamed;

/** A fresh, empty registry of values handed out as a default. */
public final class ValueRegistry {
}
