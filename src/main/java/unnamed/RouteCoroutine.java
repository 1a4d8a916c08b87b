package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Work of the route edit mode on the main thread; kind 11: the route's length is counted again
 * from its points and the length text and menu follow.
 */
public final class RouteCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Object owner;
    public final byte kind;

    public RouteCoroutine(Object owner, Continuation<?> continuation, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The owner must be a RouteEditListener. kind is not checked, so every kind does this.
        RouteEditListener editor = (RouteEditListener) owner;
        EditRouteOverlay overlay = editor.editRouteOverlay;
        // With no overlay, nothing happens.
        if (overlay != null) {
            overlay.pointsChanged();
        }
        return Unit.INSTANCE;
    }
}
