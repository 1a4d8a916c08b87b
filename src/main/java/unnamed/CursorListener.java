package unnamed;

/** Told when an on-screen cursor is pressed (the measure mode's callback over the map). */
public interface CursorListener {
}
