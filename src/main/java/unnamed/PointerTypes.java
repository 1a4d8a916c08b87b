package unnamed;

/** Text of a pointer type: 1 touch, 2 mouse, 3 stylus, 4 eraser, else unknown. */
public final class PointerTypes {
    private PointerTypes() {
    }

    public static String format(int type) {
        // Any other value, 0 and negatives included, gives "Unknown".
        switch (type) {
            case 1:
                return "Touch";
            case 2:
                return "Mouse";
            case 3:
                return "Stylus";
            case 4:
                return "Eraser";
            default:
                return "Unknown";
        }
    }
}
