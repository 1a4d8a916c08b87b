package unnamed

/** A tile load run by the loader's executor; bind gives it the loader and the listener first. */
abstract class LoadJob : Runnable {
    @JvmField
    var loader: TileLoader? = null
    @JvmField
    var listener: LoadListener? = null

    /**
     * Call before run; until then loader and listener are null.
     */
    fun bind(loader: TileLoader, listener: LoadListener) {
        this.loader = loader
        this.listener = listener
    }
}
