package unnamed;

/** What a weakly held reference points at. */
public interface Owner {
}
