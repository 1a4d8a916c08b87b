package unnamed;

/** A row view of a list. */
public class ItemView {
}
