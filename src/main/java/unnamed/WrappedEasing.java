/*
 * Adjusts the inner calculator's step so the result moves by whole item sizes measured from
 * motion.offset.
 */
package unnamed;

public final class WrappedEasing implements SnapCalculator {
    public final ScrollPositionState motion;
    public final SnapCalculator inner;

    public WrappedEasing(ScrollPositionState motion, SnapCalculator inner) {
        this.motion = motion;
        this.inner = inner;
    }

    @Override
    public final float calculate(float current, float pxToGo, float totalPx) {
        float destination = current + pxToGo;
        float innerStep = inner.calculate(current, pxToGo, totalPx);
        boolean movingTowardTarget = (current > 0) ? destination > totalPx : destination <= 0;
        // When the inner step is zero or movingTowardTarget is false, an offset under 1e-6 gives
        // 0. Otherwise -offset, plus one item size when snapState holds, is clamped to the range
        // from -totalPx to totalPx.
        if (Math.abs(innerStep) == 0 || !movingTowardTarget) {
            if (Math.abs(motion.offset) < 1.0E-6) {
                return 0.0f;
            }

            float momentumPx = -motion.offset;
            if (((Boolean) motion.snapState.getValue()).booleanValue()) {
                momentumPx += motion.itemSize();
            }
            return MathUtils.clamp(momentumPx, -totalPx, totalPx);
        }
        float retargetedPosition = -motion.offset;
        // Steps -offset by whole items until it reaches innerStep in its direction. With offset
        // 10, item size 100 and innerStep 250, it goes -10, 90, 190, 290 and returns 290. The
        // loops end only for a positive item size.
        while (innerStep > 0 && retargetedPosition < innerStep) {
            retargetedPosition += motion.itemSize();
        }
        while (innerStep < 0 && retargetedPosition > innerStep) {
            retargetedPosition -= motion.itemSize();
        }
        return retargetedPosition;
    }
}
