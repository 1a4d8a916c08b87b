package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

/**
 * The manage-layers filter: each switch set leaves one kind of layer out of the list (overlays,
 * hidden layers, built-in layers), as one AND clause with one "?" argument.
 */
public final class LayerFilter implements Parcelable {
    /**
     * When set, overlays are left out ("overlay=?" with "0"); the switch does not add them to the
     * list.
     */
    public boolean showOverlays;
    public boolean showHidden;
    /**
     * When set, built-in layers are left out ("user_defined=?" with "1").
     */
    public boolean showBuiltIn;

    /** The arguments of the last where clause, in the order of its "?". */
    public ArrayList<String> selectedIds;

    public LayerFilter() {
    }

    /** Null while no switch is set (no filter); fills selectedIds otherwise. */
    public String getWhereClause() {
        if (!showOverlays && !showHidden && !showBuiltIn) {
            return null;
        }
        selectedIds = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        if (showOverlays) {
            sb.append("overlay=?");
            selectedIds.add("0");
        }
        if (showHidden) {
            // The clauses are joined by AND only between each other. No leading " AND " is
            // written, whichever switch comes first.
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append("hidden=?");
            selectedIds.add("0");
        }
        if (showBuiltIn) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append("user_defined=?");
            selectedIds.add("1");
        }
        return sb.toString();
    }

    /** The set switches joined with "/" after "filter active: ", or "disabled". */
    public String describe(Context ctx) {
        // Called only for its null test. It rebuilds selectedIds as a side effect.
        if (getWhereClause() == null) {
            return ctx.getString(R.string.disabled);
        }
        StringBuilder sb = new StringBuilder();
        if (showOverlays) {
            sb.append(ctx.getString(R.string.no_overlays));
        }
        if (showHidden) {
            sb.append(sb.length() > 0 ? "/" : "").append(ctx.getString(R.string.no_disabled_layers));
        }
        if (showBuiltIn) {
            sb.append(sb.length() > 0 ? "/" : "").append(ctx.getString(R.string.built_in));
        }
        return ctx.getString(R.string.filter_active) + ": " + sb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the three switches go into the parcel. selectedIds is not written and comes back
        // through getWhereClause. The read order must match the write order.
        dest.writeInt(showOverlays ? 1 : 0);
        dest.writeInt(showHidden ? 1 : 0);
        dest.writeInt(showBuiltIn ? 1 : 0);
    }

    public static final Parcelable.Creator<LayerFilter> CREATOR = new Parcelable.Creator<LayerFilter>() {
        @Override
        public LayerFilter createFromParcel(Parcel in) {
            LayerFilter f = new LayerFilter();
            f.showOverlays = in.readInt() > 0;
            f.showHidden = in.readInt() > 0;
            f.showBuiltIn = in.readInt() > 0;
            return f;
        }

        @Override
        public LayerFilter[] newArray(int size) {
            return new LayerFilter[size];
        }
    };
}
