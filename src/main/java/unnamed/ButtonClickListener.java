package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The buttons of the route panel and of the route details, by kind.
 * Route panel (CalcRouteOnMapFragment): 0 close, 1 rename the end point, 2 swap start and end,
 * 3 start (the results panel is collapsed for the map), 4 open or collapse the results panel,
 * 5 dismiss the error.
 * Route details (RouteDetailsFragment): 0 fetch the elevation profile, 1 open or close the walk
 * panel, 2 play or pause the walk.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ButtonClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Details targets are handled first; any other target must be a CalcRouteOnMapFragment, or
        // the cast below throws.
        if (target instanceof RouteDetailsFragment) {
            RouteDetailsFragment details = (RouteDetailsFragment) target;
            switch (kind) {
                case 0:
                    details.fetchElevationProfile();
                    return;
                case 1:
                    details.toggleWalkPanel();
                    return;
                // Any kind from 2 up plays or pauses.
                default:
                    // The first press starts the walk; each later press flips walkStopped, giving
                    // start, stop, resume.
                    if (!details.walkStarted) {
                        details.walkStarted = true;
                        details.walkStopped = false;
                    } else {
                        details.walkStopped = !details.walkStopped;
                    }
                    details.updatePlayButton();
                    return;
            }
        }
        CalcRouteOnMapFragment fragment = (CalcRouteOnMapFragment) target;
        RouteViewModel model = fragment.getViewModel();
        switch (kind) {
            case 0:
                fragment.popFragmentByTag("frag_calc_route_on_map");
                return;
            case 1: {
                // A null name opens the dialog with an empty string.
                Object name = model.endName.getValue();
                fragment.showSuggestionDialog(name != null ? name.toString() : "", "editEnd");
                return;
            }
            case 2: {
                // Without an end point there is nothing to swap, and the start stays as it is.
                if (model.endPoint == null) {
                    return;
                }
                GeoPoint point = model.startPoint;
                model.startPoint = model.endPoint;
                model.endPoint = point;
                // Names swap through a temporary, like the points, so each point keeps its label.
                Object name = model.startName.getValue();
                model.startName.update(model.endName.getValue());
                model.endName.update(name);
                return;
            }
            case 3:
                fragment.collapseBottomSheet();
                return;
            case 4: {
                BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
                if (behavior != null) {
                    // Only an expanded panel collapses; any other state, hidden or dragging
                    // included, expands it.
                    behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                            ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }
            // Kinds from 5 up dismiss the error; a missing container is skipped.
            default:
                if (fragment.errorContainer != null) {
                    fragment.errorContainer.setVisibility(View.GONE);
                }
        }
    }
}
