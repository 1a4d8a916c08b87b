package unnamed

import kotlinx.coroutines.channels.Channel

/** A running transfer; its events arrive on [events] while it runs (null when it has none). */
class TransferJob {
    /**
     * Stays null for a transfer with no events, so readers must check it first.
     */
    var events: Channel<TransferEvent>? = null
}
