/*
 * Acts on the end of the track details' elevation lookup. When the status is OK, the profile
 * stored for the fragment's track and segment is read back; only if one is found is it kept on the
 * fragment, set on the chart, used to fill the detail rows and shown. Any other status shows the
 * profile area and the lookup's message in a long toast. The three untyped fields hold the
 * context, database and fragment, and are cast back where they are used.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.miberen.mapapp.ui.ElevationProfileView;

/**
 * Kind 12: the track details' elevation lookup ended (TypedDispatchHolder's role for it). On
 * success the stored profile is read again and shown (flipper child 1) with its rows (range,
 * climb, descent, source); a failure shows child 1 and the lookup's own message.
 */
public final class ElevationProfileCallback implements ProfileStateObserver {
    public final byte kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * first must be the ElevationDatabase and second the TrackDetailsFragment, because
     * handleProfileState casts secondary and tertiary back to those types.
     */
    public ElevationProfileCallback(Object first, Object second, Context context, byte type) {
        kind = type;
        secondary = first;
        tertiary = second;
        primary = context;
    }

    @Override
    public void handleProfileState(OperationResult profileState) {
        TrackDetailsFragment fragment = (TrackDetailsFragment) tertiary;
        // getClass() works as a null check, so a null state throws here before its status is read.
        profileState.getClass();
        ResultStatus state = profileState.status;

        switch (state) {
            case OK: {
                ElevationDatabase database = (ElevationDatabase) secondary;
                long trackId = fragment.trackId;
                // If nothing is stored for this track and segment, the OK branch leaves the screen
                // as it is.
                ElevationData data = database.findProfile(1, fragment.segmentIndex, trackId);
                if (data != null) {
                    fragment.elevationData = data;
                    ViewAnimator flipper = fragment.viewflipperElevProfile;
                    if (flipper == null) {
                        // A view that is still null ends this path with a throw after the helper
                        // is given the view's name.
                        StringUtils2.throwUninitialized("viewflipperElevProfile");
                        throw null;
                    }
                    flipper.setDisplayedChild(1);
                    ElevationProfileView view = fragment.axisViewElevation;
                    if (view == null) {
                        StringUtils2.throwUninitialized("axisViewElevation");
                        throw null;
                    }
                    view.setDataSet(data, new CompositeAdapter(fragment, (byte) 22));
                    fragment.updateElevationViews(data);
                }
                break;
            }
            default: {
                ViewAnimator flipper = fragment.viewflipperElevProfile;
                if (flipper == null) {
                    StringUtils2.throwUninitialized("viewflipperElevProfile");
                    throw null;
                }
                flipper.setDisplayedChild(1);
                Context context = (Context) primary;
                CharSequence errorMsg = profileState.message;
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
