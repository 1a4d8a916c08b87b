/*
 * Maps LifecycleEvent ordinals to switch cases: ON_START is 1, ON_STOP is 2, ON_DESTROY is 3, and
 * every other event is 0.
 */
package unnamed;

public abstract class LifecycleEventMapping2 {
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        int[] mapping = new int[LifecycleEvent.values().length];

        // Each entry sits in its own try, so a constant that is missing at run time leaves its
        // slot at 0 instead of failing the whole table.
        try {
            mapping[LifecycleEvent.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            mapping[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            mapping[LifecycleEvent.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$unnamed$LifecycleEvent = mapping;
    }
}
