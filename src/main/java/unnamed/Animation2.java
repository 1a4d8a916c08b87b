package unnamed;

/** The base of timed items (keyframes, events) that are ordered by their time. */
public abstract class Animation2 {
}
