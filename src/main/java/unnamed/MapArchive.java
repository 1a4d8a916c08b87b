package unnamed;

/** An offline map archive picked to be added as a layer. */
public final class MapArchive {
}
