package unnamed;

import com.miberen.mapapp.ui.NumberEditView;

/** Keeps a WMS layer's zoom range in order: moving one end past the other takes that one along. */
public final class ZoomRangeListener implements NumberEditView.ValueChangedListener {
    public final AddWmsLayerFragment page;
    public final boolean minEnd;

    public ZoomRangeListener(AddWmsLayerFragment page, boolean minEnd) {
        this.page = page;
        this.minEnd = minEnd;
    }

    @Override
    public void onValueChanged(NumberEditView view, int value) {
        // A minimum raised past the maximum pulls the maximum up with it: min 12 over max 10 sets
        // max to 12. A null view is skipped.
        if (minEnd && page.maxZoomView != null && page.maxZoomView.getValue() < value) {
            page.maxZoomView.setValue(value);
        } else if (!minEnd && page.minZoomView != null && page.minZoomView.getValue() > value) {
            page.minZoomView.setValue(value);
        }
    }
}
