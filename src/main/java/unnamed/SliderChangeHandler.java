/*
 * Adapts a slider change to a target and an action: it reads the helper's current value as a
 * float, sets it on the target, runs the callback's action, and returns VoidResult.INSTANCE.
 */
package unnamed;

/**
 * Passes the current slider value to the target and then runs the callback's action.
 */
public final class SliderChangeHandler implements UnaryFunction {
    /**
     * Selects a switch branch; both branches shown do the same work.
     */
    public final byte mode;
    public final Target target;
    public final AboutViewModel callback;

    /**
     * Creates a new instance.
     *
     * @param target to send the value to
     */
    public SliderChangeHandler(Target target, AboutViewModel callback, byte mode) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        byte b = mode;
        VoidResult unit = VoidResult.INSTANCE;
        AboutViewModel callback = this.callback;
        Target target = this.target;
        switch (b) {
                case 0:
                    ProgressHelper progressHelper = (ProgressHelper) o;
                    // currentValue is read as a Number, so an Integer 3 becomes 3.0f.
                    float fFloatValue = ((Number) progressHelper.currentValue()).floatValue();
                    target.setValue(fFloatValue);
                    // Runs after setValue, so the action sees the new value.
                    callback.action.invoke();
                    return unit;
                default:
                    ProgressHelper progressHelper2 = (ProgressHelper) o;
                    float fFloatValue2 = ((Number) progressHelper2.currentValue()).floatValue();
                    target.setValue(fFloatValue2);
                    callback.action.invoke();
                    return unit;
            }
    }
}
