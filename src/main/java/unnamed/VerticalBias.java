/*
 * Float bias value that scales half of a size difference into a rounded offset, with float-exact
 * equality.
 */
package unnamed;

public final class VerticalBias {
    public final float bias;

    public VerticalBias(float bias) {
        this.bias = bias;
    }

    public final int computeBiasOffset(int freeSpace, int totalSpace) {
        float half = (float) (totalSpace - freeSpace) / 2.0F;
        // Bias -1 gives 0, 0 gives the centre and 1 the whole difference; with freeSpace 20 and
        // totalSpace 120, half is 50 and bias 0.5 yields 75.
        return Math.round(half * (1.0F + this.bias));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VerticalBias)) {
            return false;
        } else {
            VerticalBias that = (VerticalBias) other;
            return Float.compare(this.bias, that.bias) == 0;
        }
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override
    public final String toString() {
        return "Vertical(bias=" + this.bias + ')';
    }
}
