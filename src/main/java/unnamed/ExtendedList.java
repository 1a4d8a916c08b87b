/*
 * A List that also returns a List through asList and an underlying object through unwrap.
 */
package unnamed;

import java.util.List;

public interface ExtendedList extends List {
    List asList();

    Object unwrap();

}
