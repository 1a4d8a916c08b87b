package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.model.WayPoint;

import java.io.File;
import java.util.HashMap;

/**
 * A stored waypoint or waypoint folder: a {@link WayPoint} with the columns of the waypoints
 * table that WayPoint does not hold.
 */
public class Waypoint extends WayPoint {

    public String uuid;
    public int icon;
    public boolean isFolder;
    public boolean isPinned;
    public boolean autostop;
    /** The folder the waypoint is in; -1 is the top level (the table's default). */
    public long parentId = -1;
    /** The map zoom the waypoint was saved at (the point's order). */
    public int zoom;

    public Waypoint(long id, String name, double lat, double lon, boolean withAltitude, long time, int order) {
        super(id, name, lat, lon, 0.0, withAltitude, time, order);
        // The zoom is kept in the order, so the two stay equal.
        zoom = order;
    }

    public Waypoint(double lat, double lon, long time, String name) {
        // This constructor leaves zoom at 0 and parentId at -1.
        super(name, lat, lon, time);
    }

    protected Waypoint(Parcel in) {
        super(in);
        uuid = in.readString();
        icon = in.readInt();
        // Booleans travel as ints, 0 for false and anything else for true.
        isFolder = in.readInt() != 0;
        isPinned = in.readInt() != 0;
        autostop = in.readInt() != 0;
        parentId = in.readLong();
        // The zoom is not written to the parcel; it is taken again from the order.
        zoom = getOrder();
    }

    /** Writes the WayPoint part, then the columns of this class in the order the reader reads them. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reads in the Parcel constructor must follow this exact order and these types, or
        // every later field is misread.
        super.writeToParcel(dest, flags);
        dest.writeString(uuid);
        dest.writeInt(icon);
        dest.writeInt(isFolder ? 1 : 0);
        dest.writeInt(isPinned ? 1 : 0);
        dest.writeInt(autostop ? 1 : 0);
        dest.writeLong(parentId);
    }

    public static final Parcelable.Creator<Waypoint> CREATOR = new Parcelable.Creator<Waypoint>() {
        @Override
        public Waypoint createFromParcel(Parcel in) {
            return new Waypoint(in);
        }

        @Override
        public Waypoint[] newArray(int size) {
            return new Waypoint[size];
        }
    };

    /** A new point at this waypoint's position, for editors that keep their own points. */
    public GeoPoint2 getPoint() {
        return new GeoPoint2(getGeoPoint());
    }

    public boolean hasExtra(String key) {
        // False when there are no extras.
        return extras != null && extras.containsKey(key);
    }

    /** Keeps the file's path in the extras under the key. */
    public void attachFile(File file, String key) {
        // The extras map is made on first use. A second file under the same key replaces the
        // first.
        if (extras == null) extras = new HashMap<>();
        extras.put(key, file.getPath());
    }

    /** Not yet stored: OverlayManager.refreshWaypoints keeps only the settled ones. */
    public boolean pending;

    /** The place the waypoint lies in (suburb, district or county), from the address lookup. */
    public String locality;

    /** The size the preview screens draw the waypoint at. */
    public float size;

    public void setSize(float size) {
        this.size = size;
    }
}
