package unnamed;

import kotlin.jvm.functions.Function1;

/** A list row's click callback (ClickHandler kind 7), given the clicked archive. */
public final class ListHolder {
    /**
     * Null until the owner sets it; a row click calls it with the clicked archive.
     */
    public Function1 onItemClick;

    /** The map data sets the list shows. */
    public final MapDataSetList entries = new MapDataSetList();
}
