package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

import kotlin.jvm.functions.Function1;

/**
 * Kind 12: the track details' requested elevation profile. A profile is shown (flipper child 1)
 * with its values; without one the flipper shows the fetch button (child 2) and says so.
 */
public final class ElevationProfileCallback implements Function1<ElevationData, Object> {
    public final ElevationDatabase database;
    public final TrackDetailsFragment fragment;
    public final Context context;
    public final byte kind;

    public ElevationProfileCallback(ElevationDatabase database, TrackDetailsFragment fragment, Context context, byte kind) {
        this.database = database;
        this.fragment = fragment;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke(ElevationData data) {
        if (data == null) {
            fragment.viewflipperElevProfile.setDisplayedChild(2);
            Toast.makeText(context, R.string.no_elevation_service, Toast.LENGTH_SHORT).show();
            return kotlin.Unit.INSTANCE;
        }
        fragment.elevationData = data;
        fragment.elevationProfile = data;
        fragment.axisViewElevation.setDataSet(data, null);
        fragment.viewflipperElevProfile.setDisplayedChild(1);
        fragment.updateElevationViews(data);
        return kotlin.Unit.INSTANCE;
    }
}
