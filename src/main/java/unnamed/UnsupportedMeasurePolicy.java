/*
 * Base layout policy whose four intrinsic-size methods each throw IllegalStateException with
 * debugName as the message; subclasses supply the actual measuring.
 */
package unnamed;

import java.util.List;

public abstract class UnsupportedMeasurePolicy implements LayoutPolicy {
    /**
     * Used as the exception message, so it must be non-null or toString throws
     * NullPointerException instead.
     */
    public final String debugName;

    public UnsupportedMeasurePolicy(String debugName) {
        this.debugName = debugName;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, List measurables, int i) {
        throw new IllegalStateException(debugName.toString());
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, List measurables, int i) {
        throw new IllegalStateException(debugName.toString());
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, List measurables, int i) {
        throw new IllegalStateException(debugName.toString());
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, List measurables, int i) {
        throw new IllegalStateException(debugName.toString());
    }
}
