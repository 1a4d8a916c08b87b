/*
 * Marker subtype of ScopeElement that declares no members of its own.
 */
package unnamed;

public interface ScopeMarker extends ScopeElement {
}
