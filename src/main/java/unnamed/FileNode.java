package unnamed;

import java.util.HashMap;

/**
 * One row of the tracks table: a track or, when isFolder, a folder. The has* flags tell which point
 * values the track carries (decoded from the "imported" bit mask).
 */
public class FileNode {
    public long id;
    public String name;
    public String activity;
    public String description;
    public double distance;
    public long duration;
    public int pointCount;
    public int segmentCount;
    public long time;
    public boolean imported;
    public boolean hasTime;
    public boolean hasAltitude;
    public boolean hasDerivedSpeed;
    public boolean hasSpeed;
    public boolean hasAccuracy;
    public boolean isFolder;
    /**
     * Defaults to -1, the id FolderSelectCallback uses for the top level.
     */
    public long parentId = -1L;
    public String uuid;
    public HashMap extras;

    /**
     * Leaves every field at its default: numbers 0, flags false, references null, parentId -1.
     */
    public FileNode() {
    }

    /** A waypoint folder or item by id and name, as the waypoints store lists folders. */
    public FileNode(long id, String name, boolean isFolder) {
        this.id = id;
        this.name = name;
        this.isFolder = isFolder;
    }

    /**
     * Sets only the listed values; the has* flags, uuid, extras and parentId (-1) keep their
     * defaults.
     */
    public FileNode(long id, String name, String activity, String description, double distance,
                    long duration, int pointCount, int segmentCount, long time) {
        this.id = id;
        this.name = name;
        this.activity = activity;
        this.description = description;
        this.distance = distance;
        this.duration = duration;
        this.pointCount = pointCount;
        this.segmentCount = segmentCount;
        this.time = time;
    }

    /** The size of the item's file in bytes (the size order of the file lists). */
    public long size;
}
