/*
 * Tile task that adds nothing to BaseTileTask beyond its constructor.
 */
package unnamed;

public final class TileTask extends BaseTileTask {

    public TileTask(ObservableValue token, TileCallback callback) {
        super(token, callback);
    }

}
