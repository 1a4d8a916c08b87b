/*
 * Groups a route record, a bounding box and two lists; the list and the box must not be null,
 * while the extras list may be null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListenerBinding {
	public RouteRecord source;
	public final BoundingBox registry;
	public final List items;
	public final List extras;

	public ListenerBinding(RouteRecord routeRecord, BoundingBox geoPoint, List list, List list2) {
		// getClass forces a NullPointerException when the list is null, before any field is set.
		list.getClass();
		this.source = routeRecord;
		this.registry = geoPoint;
		this.items = list;
		this.extras = list2;
		// The same null check for the box runs only after the fields have been assigned.
		geoPoint.getClass();
	}

	// Bit 3 of the mask leaves extras unset
	public ListenerBinding(RouteRecord routeRecord, BoundingBox geoPoint, List list, ArrayList list2, int i) {
		// For example, i = 8 drops list2 and passes null, while i = 0 keeps it.
		this(routeRecord, geoPoint, list, (i & 8) != 0 ? null : list2);
	}
}
