package unnamed;

/** What a label on the map names; the map's tap handler is told when its label is tapped. */
public interface LabelTarget {
}
