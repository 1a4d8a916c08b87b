package unnamed;

/** Hears the begin and end of a trace section. */
public interface TraceObserver {
}
