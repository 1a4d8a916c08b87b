package unnamed;

/** A fresh, empty state holder handed out as a default. */
public final class StateContainer {
}
