/*
 * Immutable value that holds an overscroll glow colour and a padding, with equals, hashCode and
 * toString defined over both fields.
 */
package unnamed;

public final class OverscrollConfig {
    public final long glowColor;
    public final PaddingSpec drawPadding;

    /**
     * Both values are fixed: the colour comes from ColorFactory.fromArgb on the given literal, and
     * the padding from PaddingFactory.uniform(3).
     */
    public OverscrollConfig() {
        long color = ColorFactory.fromArgb(4284900966L);
        PaddingSpec all = PaddingFactory.uniform(3);
        this.glowColor = color;
        this.drawPadding = all;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument yields a null class, so the comparison fails and false is returned
        // instead of throwing.
        Class cls = obj != null ? obj.getClass() : null;
        if (!OverscrollConfig.class.equals(cls)) {
            return false;
        }
        OverscrollConfig overscrollConfig = (OverscrollConfig) obj;
        int i = ColorValue.MARKER;
        // The colours are compared through PackedLongs.equal and the paddings through their own
        // equals.
        if (PackedLongs.equal(this.glowColor, overscrollConfig.glowColor) && this.drawPadding.equals(overscrollConfig.drawPadding)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = ColorValue.MARKER;
        // Computed as 31 times the colour's Long hash plus the padding hash.
        return this.drawPadding.hashCode() + (Long.hashCode(this.glowColor) * 31);
    }

    @Override
    public String toString() {
        // Output has the form OverscrollConfiguration(glowColor=<colour>, drawPadding=<padding>),
        // with the colour and the following separator written by appendValue.
        StringBuilder sb = new StringBuilder("OverscrollConfiguration(glowColor=");
        ValueFormatting.appendValue(this.glowColor, ", drawPadding=", sb);
        sb.append(this.drawPadding);
        sb.append(')');
        return sb.toString();
    }
}
