/*
 * Dialog that shows the count, earliest and latest time, and total distance of the tracks whose
 * ids arrive in the "trackIds" long-array argument. onCreate copies those ids into trackIds.
 * onCreateView then looks the tracks up in the TrackDatabase singleton and fills four text views.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class TracksStatsFragment extends DialogFragment {

    public final ArrayList trackIds;

    public TracksStatsFragment() {
        this.trackIds = new ArrayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = getArguments();
        // Without the argument, or with a null array, trackIds stays empty.
        if (arguments != null && arguments.containsKey("trackIds")) {
            long[] ids = arguments.getLongArray("trackIds");
            if (ids != null) {
                for (long j : ids) {
                    trackIds.add(j);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup vg, Bundle b) {
        lf.getClass();
        View v = lf.inflate(R.layout.frag_tracks_stats, vg, false);
        Context appContext = requireContext();
        appContext.getClass();

        TextView tvCount = v.findViewById(R.id.tv_count);
        TextView tvDateStart = v.findViewById(R.id.tv_date_start);
        TextView tvDateEnd = v.findViewById(R.id.tv_date_end);
        TextView tvDistanceSum = v.findViewById(R.id.tv_distance_sum);

        SingletonHolder holder = TrackDatabase.holder;
        TrackDatabase database = (TrackDatabase) holder.get(appContext);
        // The count shown below is the size of this returned list, not the size of trackIds.
        ArrayList tracks = database.queryTracksByIds(trackIds);

        // A null or empty result leaves the text views as they were inflated.
        if (tracks != null && (tracks.isEmpty() ^ true)) {
            // Starting at the extremes lets the first track set both bounds; for example, times
            // 500 and 200 give a lowest of 200 and a highest of 500.
            long lowestTime = Long.MAX_VALUE;
            long highestTime = Long.MIN_VALUE;
            double sumDistance = 0;

            ArrayList trackList = (ArrayList) tracks;
            Iterator iterator = trackList.iterator();
            while (iterator.hasNext()) {
                Object o = iterator.next();
                TrackInfo trackInfo = (TrackInfo) o;

                lowestTime = Math.min(lowestTime, trackInfo.time);
                highestTime = Math.max(highestTime, trackInfo.time);
                sumDistance += trackInfo.distance;
            }

            tvCount.setText(String.valueOf(tracks.size()));
            DateFormat dateFormat = DateFormats.DEFAULT;
            tvDateStart.setText(TimeFormat.formatTime(lowestTime));
            tvDateEnd.setText(TimeFormat.formatTime(highestTime));

            DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
            // Distances are summed as raw values and formatted once, using DistanceUnit.NORMAL and
            // the context.
            tvDistanceSum.setText(FormatUtils.formatDistance(sumDistance, false, null).format(appContext, DistanceUnit.NORMAL));
        }
        return v;
    }
}
