package unnamed;

import android.location.Location;

/** A row of the shapes table: a stored shape file, or a folder of them. */
public final class ShapeItem {
    public final long id;
    public final long time;
    public final String name;
    public final String desc;
    public boolean isFolder;
    public Location location;
    public String uuid;
    public long parentId;
    public boolean isPinned;

    /**
     * Location, uuid, parentId and isPinned keep their defaults until set afterwards.
     */
    public ShapeItem(long id, long time, String name, String desc, boolean isFolder) {
        this.id = id;
        this.time = time;
        this.name = name;
        this.desc = desc;
        this.isFolder = isFolder;
    }
}
