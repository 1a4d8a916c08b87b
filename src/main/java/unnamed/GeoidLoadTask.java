/*
 * Runs as a coroutine body. It copies an asset to a file, opens that file for random reading into
 * the consumer, then hands a loaded GeoidData to onLoaded. The copy must finish and close before
 * the file is opened.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 6: loads the geoid grid in the background: copies the named asset to the cache file,
 * opens it into the consumer and tells onLoaded. Without the asset the grid stays unloaded and
 * altitudes stay WGS84.
 */
public final class GeoidLoadTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ListConsumer consumer;
    public final File target;
    public final Function1<Object, Unit> onLoaded;
    public final Context context;
    public final String name;
    public final byte kind;

    public GeoidLoadTask(ListConsumer consumer, File target, Function1<Object, Unit> onLoaded, Context context, String name, Continuation<?> continuation, byte kind) {
        this.consumer = consumer;
        this.target = target;
        this.onLoaded = onLoaded;
        this.context = context;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        try {
            // Both streams close when this block ends, so the copy is complete on disk before it
            // is reopened; an existing target file is overwritten.
            try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // The file handle is stored before the data object, and onLoaded receives that same
            // object.
            consumer.secondary = new RandomAccessFile(target, "r");
            GeoidData data = new GeoidData(true);
            consumer.primary = data;
            onLoaded.invoke(data);
        } catch (Exception e) {
            int tag = Defaults2.logLevel;
        }
        return Unit.INSTANCE;
    }
}
