package unnamed;

/** An entry of a list. */
public class ItemEntry {
}
