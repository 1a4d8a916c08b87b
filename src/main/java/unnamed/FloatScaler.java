/*
 * Contract for converting a float value up and down in scale.
 */
package unnamed;

public interface FloatScaler {
    float scaleUp(float f);

    float scaleDown(float f);
}
