package unnamed;

/** The request an animated image is decoded for; handed to the header listener. */
public final class DecodeContext {
}
