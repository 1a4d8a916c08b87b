package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A value and the transformation DispatchTask kind 25 applies to it.
 */
public final class TransformInput {
    public Object source;
    public Function1<Object, Object> transform;
}
