package unnamed;

import kotlin.jvm.functions.Function0;

/** Holds the action to run later (DispatchedLambda kind 4 sets it). */
public final class ActionHolder {
    /**
     * Raw type, null until something sets it.
     */
    public Function0 action;
}
