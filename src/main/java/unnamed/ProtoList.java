package unnamed;

/** A repeated field of a lite message. */
public interface ProtoList {
    /**
     * Number of elements now in the field.
     */
    int size();
}
