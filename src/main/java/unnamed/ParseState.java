package unnamed;

/** The add-from-coordinates screen's state of a parse (it keeps no members of its own yet). */
public final class ParseState {
}
