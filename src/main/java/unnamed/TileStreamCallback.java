/*
 * Adapts stream callbacks to a StreamConsumer: each received file descriptor is wrapped in an
 * auto-closing input stream, which closes the descriptor when the stream is closed, and passed on
 * as a StreamResult, while config entries are forwarded as key/value items.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

public final class TileStreamCallback extends StreamCallbackStub {
    public final StreamConsumer consumer;
    public final StreamOptions options;

    public TileStreamCallback(StreamConsumer consumer, StreamOptions options) {
        this.consumer = consumer;
        this.options = options;
    }

    @Override
    public final void onFileReady(ParcelFileDescriptor pfd) {
        StreamResult result = new StreamResult(new ParcelFileDescriptor.AutoCloseInputStream(pfd), options);
        this.consumer.accept(result);
    }

    @Override
    public final void onFileReadyWithOptions(ParcelFileDescriptor pfd, StreamOptions opts) {
        StreamResult result = new StreamResult(new ParcelFileDescriptor.AutoCloseInputStream(pfd), opts);
        this.consumer.accept(result);
    }

    @Override
    public final void onConfigReceived(ConfigEntry entry) {
        ConfigItem item = new ConfigItem(entry.key, entry.value);
        consumer.deliver(item);
    }
}
