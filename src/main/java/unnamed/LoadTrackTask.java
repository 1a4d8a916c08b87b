package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.miberen.sovietmaps.free.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the track a track details screen shows (TrackDetailsFragment): its stored information,
 * its points (the fragment's segment, -1 for all) and the statistics made from them, fills the
 * text fields and shows the elevation profile. A track that is gone leaves the screen as it is.
 */
public final class LoadTrackTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final TrackDetailsFragment fragment;
    private final long trackId;
    private final Context context;
    private final TrackDatabase database;

    public LoadTrackTask(TrackDetailsFragment fragment, long trackId, Context context, TrackDatabase database, Continuation<?> completion) {
        this.fragment = fragment;
        this.trackId = trackId;
        this.context = context;
        this.database = database;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        FileNode info = database.getTrackById(trackId);
        PreviewSource source = database.getTrack(fragment.segmentIndex, trackId);
        if (info == null || source == null || fragment.getView() == null) {
            return Unit.INSTANCE;
        }
        PreviewState state = new PreviewState(source);
        fragment.selectedTrack = info instanceof TrackInfo ? (TrackInfo) info : null;
        fragment.track = source;
        fragment.previewState = state;
        fragment.trackLoaded = true;

        fragment.tvName.setText(info.name);
        TrackDetailsFragment.setTextOrHide(fragment.tvActivity, info.activity);
        TrackDetailsFragment.setTextOrHide(fragment.tvDesc, fragment.segmentIndex == -1 ? info.description : null);
        fragment.tvDate.setText(fragment.dateUtils.formatDate(info.time));
        long duration = state.duration > 0L ? state.duration : info.duration;
        TrackDetailsFragment.setTextOrHide(fragment.tvTrackDuration, duration > 0L ? FormatUtils.formatDuration(duration) : null);
        fragment.tvTrackDistance.setText(FormatUtils.formatDistance(state.distance, false, fragment.valueFormat).format(context, DistanceUnit.NORMAL));
        fragment.tvTrackPoints.setText(String.valueOf(state.pointCount));
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.setTitle(fragment.getString(R.string.track) + " \"" + info.name + "\"");
            activity.invalidateOptionsMenu();
        }
        // The stored elevation profile, else one made from the points' altitudes (kind 26, as
        // TrackDetailsLoader does); without either the flipper offers the lookup.
        Object profile = new TaskSuspendLambda(fragment, info, null, (byte) 26).invokeSuspend(Unit.INSTANCE);
        new ElevationProfileCallback((ElevationDatabase) ElevationDatabase.factory.get(context), fragment, context, (byte) 12).invoke((ElevationData) profile);
        return Unit.INSTANCE;
    }
}
