/*
 * Enum of tile states; its only value is Ok.
 */
package unnamed;

public enum TileState {
    Ok
}
