/*
 * Interface joining Set, Collection and MappedMarker without adding methods.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface SetView extends Set, Collection, MappedMarker {}
