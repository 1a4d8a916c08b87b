package unnamed;

public abstract class Counter {

    /**
     * Increases the count by one.
     */
    public static void increment(Counter counter) {
        counter.setCount(counter.getCount() + 1);
    }

    /**
     * @return The current count.
     */
    public abstract int getCount();

    /**
     * Set the count.
     */
    public abstract void setCount(int count);

    public abstract Object getTag();
}
