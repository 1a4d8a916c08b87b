package unnamed;

/** Counts clicks on a view; hiding the view starts the count again. */
public final class ClickCounter {
    public int count;

    /**
     * Any value is taken as given, including 0 to restart the count.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
