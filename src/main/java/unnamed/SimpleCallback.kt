package unnamed

/**
 * Callback; kind 14: what a route's walk calls back when it has run to its end. The route details
 * follow the walk through the seekbar and the play button, so there is nothing more to do here.
 */
class SimpleCallback(private val kind: Int) : Runnable {
    /**
     * Running it has no effect, on any thread.
     */
    override fun run() {
    }
}
