package unnamed;

import android.content.Context;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's icons by id: waypoint icons (the icon picker lists them), the position marker (1)
 * and a track's start (100).
 */
public final class MapIconRegistry {
    public static final int POSITION = 1;
    public static final int TRACK_START = 100;
    /** The icons a waypoint can take, in the picker's order. */
    public static final List<ItemModel> firstModeItems = new ArrayList<>();
    /** The markers the map itself draws. */
    public static final List<ItemModel> secondModeItems = new ArrayList<>();

    static {
        // Waypoint icon 0 is the default.
        firstModeItems.add(new ItemModel(0, R.drawable.wp_icon_default));
        secondModeItems.add(new ItemModel(POSITION, R.drawable.wp_icon_position));
        secondModeItems.add(new ItemModel(TRACK_START, R.drawable.wp_icon_track_start));
    }

    public final Context context;

    public MapIconRegistry(Context context) {
        this.context = context;
    }

    /** The icon of the id with its drawable loaded, or null for an id no icon has. */
    public final ItemModel getIcon(int id) {
        // Waypoint icons are searched first, so an id found in both lists gives the waypoint icon.
        for (List<ItemModel> list : List.of(firstModeItems, secondModeItems)) {
            for (ItemModel icon : list) {
                if (icon.id == id) {
                    // Each call builds a new ItemModel, so the shared static entries are never
                    // loaded.
                    return new ItemModel(icon.id, icon.iconRes).load(context);
                }
            }
        }
        return null;
    }
}
