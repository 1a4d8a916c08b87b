/*
 * Two-value enum that selects either a minimum or a maximum bound.
 */
package unnamed;

public enum Bound {
    Min,
    Max;
}
