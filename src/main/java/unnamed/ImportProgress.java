package unnamed;

/** Progress of an import; the track import takes it and reports none. */
public interface ImportProgress {
}
