/*
 * Immutable pair of screen density and font scale, served through the density provider interface,
 * with value equality, hashing and a readable string form.
 */
package unnamed;

public final class DensityValues implements DensityProvider {
    public final float density;
    public final float fontScale;

    public DensityValues(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    @Override
    public final float getDensity() {
        return this.density;
    }

    @Override
    public final float getFontScale() {
        return this.fontScale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DensityValues)) {
            return false;
        }
        DensityValues that = (DensityValues) other;
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, which keeps equals
        // consistent with Float.hashCode.
        if (Float.compare(this.density, that.density) != 0) {
            return false;
        }
        return Float.compare(this.fontScale, that.fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes the usual way: hash(density) * 31 + hash(fontScale).
        int result = Float.hashCode(this.density);
        result *= 31;
        int fontScaleHash = Float.hashCode(this.fontScale);
        return result + fontScaleHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DensityImpl(density=");
        sb.append(density);
        sb.append(", fontScale=");
        // The font scale and the closing ')' go to the helper, which finishes the DensityImpl(...)
        // text.
        return PaintFactory.appendAndClose(sb, fontScale, ')');
    }
}
