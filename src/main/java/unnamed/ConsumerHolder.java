package unnamed;

import androidx.core.util.Consumer;

/** Hands window layout changes to a consumer. */
public final class ConsumerHolder {
    /**
     * Receives each new window layout.
     */
    public final Consumer<WindowLayoutInfo> consumer;

    public ConsumerHolder(Consumer<WindowLayoutInfo> consumer) {
        this.consumer = consumer;
    }
}
