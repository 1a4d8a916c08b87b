package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.layout.LayoutCoordinates;

/** Where a composable's content was laid out; its position can be worked out once it is attached. */
public final class PositionState {
    /**
     * null until the first layout.
     */
    public final MutableState<LayoutCoordinates> coordinates = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    public boolean getCanCalculatePosition() {
        LayoutCoordinates c = coordinates.getValue();
        // Coordinates may outlive their node; isAttached keeps stale ones from being used after
        // removal.
        return c != null && c.isAttached();
    }
}
