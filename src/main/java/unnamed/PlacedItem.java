package unnamed;

/** A measured child: its size and, once placed, its offset. */
public final class PlacedItem {
    public int width;
    public int height;
    public int x;
    public int y;

    public PlacedItem(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
