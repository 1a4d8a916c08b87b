package unnamed;

/** A JSON format's settings. */
public final class JsonFormat {
}
