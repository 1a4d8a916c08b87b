/*
 * Two marker drawing styles, LINE and ICON, with no per-constant data.
 */
package unnamed;

public enum MarkerStyle {
    LINE,
    ICON;

    MarkerStyle() {}
}
