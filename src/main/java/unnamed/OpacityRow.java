package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miberen.sovietmaps.free.R;

/**
 * A legend row holding only a layer's visibility box and opacity bar.
 */
public final class OpacityRow {
    public Activity activity;

    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, parent only supplies the layout params, and the caller adds the
        // returned view itself.
        return inflater.inflate(R.layout.map_legend_maplegend_txt, parent, false);
    }
}
