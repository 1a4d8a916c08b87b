/*
 * Reports the end of an elevation fetch to the route details screen: a non-null profile goes to
 * the fragment to show, while a null one, if the fragment is still attached, brings back the fetch
 * view and a short toast.
 */
package unnamed;

import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

import kotlin.jvm.functions.Function1;

/**
 * Kind 16: the route details' elevation profile: shown when there is one, else the fetch button
 * (flipper child 2) comes back with a notice.
 */
public final class ElevationFetchCallback implements Function1<ElevationData, Object> {
    public final RouteDetailsFragment fragment;
    public final ElevationDatabase database;
    public final byte kind;

    public ElevationFetchCallback(RouteDetailsFragment fragment, ElevationDatabase database, byte kind) {
        this.fragment = fragment;
        this.database = database;
        this.kind = kind;
    }

    @Override
    public Object invoke(ElevationData data) {
        if (data != null) {
            fragment.showElevationData(data);
        } else if (fragment.getContext() != null) {
            fragment.viewFlipperElevProfile.setDisplayedChild(2);
            // A null source for "elevation" means no service is set up, so the toast says that
            // instead of the general error.
            boolean noService = DownloadDialogs.INSTANCE.getSource(fragment.getContext(), "elevation") == null;
            Toast.makeText(fragment.getContext(), noService ? R.string.no_elevation_service : R.string.error_occurred, Toast.LENGTH_SHORT).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
