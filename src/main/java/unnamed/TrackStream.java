package unnamed;

/** The samples of one track that a renderer reads. */
public interface TrackStream {
}
