/*
 * Extends Marker without adding any members.
 */
package unnamed;

public interface SourceMarker extends Marker {}
