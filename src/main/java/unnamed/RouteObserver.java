/*
 * Pushes one value from the route panel's view model into the route fragment's views, with the
 * kind fixed at construction choosing which view is touched. Each case checks that its target view
 * exists before writing, so a value that arrives while that view is null changes nothing.
 * Returning Kotlin's Unit lets the object serve wherever a one-argument Kotlin function is
 * expected.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import kotlin.jvm.functions.Function1;

/**
 * Follows one value of the route panel's view model, by kind: 0 info messages (shown briefly),
 * 1 the calculation state (progress while loading, the results panel once done), 2 the route (the
 * start button is enabled with one), 3 its distance, 4 its elevation profile, 5 its time,
 * 6 error messages (shown until dismissed).
 */
public final class RouteObserver implements Function1<Object, Object> {
    public final CalcRouteOnMapFragment fragment;
    public final byte kind;

    public RouteObserver(CalcRouteOnMapFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                // A toast needs a context, so a message that arrives while the fragment has none
                // is not shown.
                if (value != null && fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), value.toString(), Toast.LENGTH_SHORT).show();
                }
                break;
            // LOADING shows the progress container, and any other state, null included, hides it.
            // Only DONE also collapses the bottom sheet, even when there is no progress container.
            case 1:
                if (fragment.progressContainer != null) {
                    fragment.progressContainer.setVisibility(value == RouteResultState.LOADING ? View.VISIBLE : View.GONE);
                }
                if (value == RouteResultState.DONE) {
                    fragment.collapseBottomSheet();
                }
                break;
            case 2:
                if (fragment.startButton != null) {
                    fragment.startButton.setEnabled(value != null);
                }
                break;
            case 3:
                if (fragment.distanceView != null) {
                    fragment.distanceView.setText(value != null ? value.toString() : null);
                }
                break;
            case 4:
                // The instanceof check also rejects null, so a cleared profile leaves the last
                // data set on screen. invalidate makes the view redraw with the new data.
                if (value instanceof ElevationData && fragment.elevationProfileView != null) {
                    fragment.elevationProfileView.setDataSet((ElevationData) value, null);
                    fragment.elevationProfileView.invalidate();
                }
                break;
            case 5:
                if (fragment.timeView != null) {
                    fragment.timeView.setText(value != null ? value.toString() : null);
                }
                break;
            // Every kind outside 0 to 5 ends up here. A non-null message shows the error container
            // with its text, and null hides the container and clears the text.
            default:
                if (fragment.errorContainer != null && fragment.errorMessageView != null) {
                    fragment.errorMessageView.setText(value != null ? value.toString() : null);
                    fragment.errorContainer.setVisibility(value != null ? View.VISIBLE : View.GONE);
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
