package unnamed;

import java.util.ArrayList;

/** The map data sets (MapDataSetInfo) of a list screen. */
public final class MapDataSetList extends ArrayList<MapDataSetInfo> {
}
