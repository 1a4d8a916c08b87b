package unnamed;

import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Keeps the coordinates a composable was laid out at in its PositionState. */
public final class PositionCallback implements Function1<LayoutCoordinates, Unit> {
    public final PositionState state;
    public final byte variant;

    public PositionCallback(PositionState state, byte variant) {
        this.state = state;
        this.variant = variant;
    }

    @Override
    public Unit invoke(LayoutCoordinates coordinates) {
        // Snapshot state: readers recompose on a change; equal coordinates change nothing under
        // structural equality.
        state.coordinates.setValue(coordinates);
        return Unit.INSTANCE;
    }
}
