/*
 * Holds a single shared LayoutSnapshot, built once in the static initializer. It is made from
 * null, zero and false values plus a ResultTransformer of kind 0, a coroutine scope on
 * EmptyContext, the default density, a SizeConstraints built from (0, 0, 0, 15), an empty item
 * list and a vertical scroll axis.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public abstract class DefaultSettings {
    public static final LayoutSnapshot DEFAULT;

    static {
        ResultTransformer DEFAULT_TRANSFORMER = new ResultTransformer((byte) 0);
        CoroutineScope DEFAULT_SCOPE = CoroutineScopes.create(EmptyContext.INSTANCE);
        DensityValue DEFAULT_DENSITY = ArrayUtils.defaultDensity();
        LayoutSnapshot defaultSettings = new LayoutSnapshot(
                null,
                0,
                false,
                0.0f,
                DEFAULT_TRANSFORMER,
                0.0f,
                false,
                DEFAULT_SCOPE,
                DEFAULT_DENSITY,
                SizeConstraints.create(0, 0, 0, 15),
                EmptyItems.INSTANCE,
                0,
                0,
                0,
                ScrollAxis.Vertical,
                0,
                0
        );
        DEFAULT = defaultSettings;
    }
}
