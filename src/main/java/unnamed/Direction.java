package unnamed;

/**
 * A step direction on a tile grid; the order is the one the spiral walk switches on
 * (x - 1, y - 1, x + 1, y + 1).
 */
public enum Direction {
    /**
     * Do not reorder these: the spiral walk relies on this order.
     */
    LEFT,
    UP,
    RIGHT,
    DOWN
}
