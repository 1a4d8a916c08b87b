package unnamed;

/** Holds the values of a screen that are saved with its state. */
public final class SaveableRegistry {
}
