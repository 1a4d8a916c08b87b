package unnamed;

/** Window insets in pixels. */
public final class InsetsSnapshot {
    public final int leftInset;
    public final int topInset;
    public final int rightInset;
    public final int bottomInset;

    public InsetsSnapshot(int left, int top, int right, int bottom) {
        this.leftInset = left;
        this.topInset = top;
        this.rightInset = right;
        this.bottomInset = bottom;
    }

    public int left() {
        return leftInset;
    }

    public int top() {
        return topInset;
    }

    public int right() {
        return rightInset;
    }

    public int bottom() {
        return bottomInset;
    }
}
