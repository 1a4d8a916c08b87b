package unnamed

import util.Logger

/** A failed altitude lookup (kind 25) is logged; the altitude line stays as it was. */
class RefSystemErrorHandler(val kind: Int) : (Exception?) -> Unit {
    /**
     * Only logs; e may be null, as the parameter type allows.
     */
    override fun invoke(e: Exception?) {
        Logger.error(e)
    }
}
