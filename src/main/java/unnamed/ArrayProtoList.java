package unnamed;

import java.util.ArrayList;

/** A repeated field backed by a list; EMPTY is the shared value of a field never set. */
public class ArrayProtoList extends ArrayList<Object> implements ProtoList {
    /**
     * EMPTY is shared by every unset field and must never be added to; a change would show in all
     * of them.
     */
    public static final ArrayProtoList EMPTY = new ArrayProtoList();
}
