package unnamed;

/** Padding modifiers. */
public final class Padding {
    private Padding() {
    }

    /** Padding of the same size (dp) on all four sides. */
    public static final class All {
        public final float dp;

        public All(float dp) {
            this.dp = dp;
        }
    }

    public static Modifier padding(Modifier modifier, float dp) {
        return modifier.then(new All(dp));
    }
}
