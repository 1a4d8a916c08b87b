package unnamed;

/** A list of entries read by index. */
public final class SnapshotList extends java.util.ArrayList<Object> {
}
