/*
 * Single-method contract that maps a float fraction to a float result.
 */
package unnamed;

public interface FloatInterpolator {
    float interpolate(float fraction);
}
