/*
 * Lowers f by 0.3·f3, or by f3−|f2| when |f2| lies above 0.7·f3 and at most f3.
 */
package unnamed;

public final class DampingCurve implements DampingFunction {
    @Override
    public final float adjust(float f, float f2, float f3) {
        float abs = Math.abs(f2 + f - f);
        float f4 = 0.3f * f3 - 0.0f * abs;
        return f - ((abs <= f3 && f3 - f4 < abs) ? f3 - abs : f4);
    }
}
