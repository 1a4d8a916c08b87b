package unnamed;

/**
 * A merged holder: kind chooses what target holds. Kind 20: a vector animation whose target gives
 * one float animation per component (an AnimationProvider, or an Animatable whose values are float
 * animations); each method runs the components one by one.
 */
public final class Subscription {
    public final Object target;
    public final byte kind;

    public Subscription(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    private FloatAnimation component(int index) {
        // A target of neither type fails with a ClassCastException.
        return target instanceof AnimationProvider ? ((AnimationProvider) target).get(index) : (FloatAnimation) ((Animatable) target).get(index);
    }

    public AnimVector valueAt(long time, AnimVector start, AnimVector end, AnimVector velocity) {
        // The result takes start's size. end and velocity need at least as many components.
        AnimVector result = start.newVector();
        for (int i = 0; i < result.size(); i++) {
            result.set(i, component(i).valueAt(time, start.get(i), end.get(i), velocity.get(i)));
        }
        return result;
    }

    public AnimVector velocityAt(long time, AnimVector start, AnimVector end, AnimVector velocity) {
        // Here the result takes velocity's size.
        AnimVector result = velocity.newVector();
        for (int i = 0; i < result.size(); i++) {
            result.set(i, component(i).velocityAt(time, start.get(i), end.get(i), velocity.get(i)));
        }
        return result;
    }

    /** The longest of the components' durations. */
    public long duration(AnimVector start, AnimVector end, AnimVector velocity) {
        // Starting at 0 means no components gives 0. Component durations of 300 and 500 give 500.
        long duration = 0;
        for (int i = 0; i < start.size(); i++) {
            duration = Math.max(duration, component(i).duration(start.get(i), end.get(i), velocity.get(i)));
        }
        return duration;
    }

    public AnimVector endVelocity(AnimVector start, AnimVector end, AnimVector velocity) {
        AnimVector result = velocity.newVector();
        for (int i = 0; i < result.size(); i++) {
            result.set(i, component(i).endVelocity(start.get(i), end.get(i), velocity.get(i)));
        }
        return result;
    }
}
