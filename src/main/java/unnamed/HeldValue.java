package unnamed;

/** The shared backend a cache holder keeps. */
public interface HeldValue {
}
