package unnamed;

/** The format of a media track. */
public class Format {
}
