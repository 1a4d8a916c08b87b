package unnamed;

/** The handle being dragged and where (packed x, y float bits). */
public class TextDragState {
    public HandleKind draggedHandle;
    /**
     * Each 32-bit half holds the bits of Float.NaN, one for x and one for y.
     */
    public long position = 0x7FC000007FC00000L;

    public HandleKind handle() {
        return draggedHandle;
    }

    public long handlePosition() {
        return position;
    }
}
