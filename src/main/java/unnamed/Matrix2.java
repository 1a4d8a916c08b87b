package unnamed;

/** A drawing scope: its size (packed width and height float bits) and its transform. */
public class Matrix2 {
    /**
     * Both dimensions live in one long, so they change together in a single write.
     */
    public long size;
    public final DrawTransform transform = new DrawTransform();

    public DrawTransform getTransform() {
        return transform;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
