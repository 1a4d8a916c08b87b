package unnamed;

import android.content.Intent;

import com.miberen.mapapp.GoProActivity;

/**
 * What the map does once it is ready for an action its start intent asked for, by kind:
 * 16 locate me (as the map's My location starts it), 19 start recording a track, 20 show the full
 * version's page.
 */
public final class ActivityAction implements Runnable {
    private final AbstractMapActivity activity;
    private final byte kind;

    public ActivityAction(AbstractMapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind is fixed at construction, so one instance always runs the same action.
        switch (kind) {
            case 16:
                QuickActions.startLocateMe(activity, activity.tripService);
                break;
            case 19:
                // Recording needs the trip service. Without one, the request is dropped with no
                // message.
                if (activity.tripService != null) {
                    activity.tripService.startTrackRecord();
                }
                break;
            case 20:
                activity.startActivity(new Intent(activity, GoProActivity.class));
                break;
            // Any other kind does nothing.
            default:
                break;
        }
    }
}
