package unnamed;

/** A stored item's name (a track a cached map was made for). */
public class ItemInfo {
    public String name;
}
