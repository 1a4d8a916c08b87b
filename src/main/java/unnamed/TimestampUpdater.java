/*
 * A reflective signal task that records a ViewTracker's timestamp when it is built. When
 * updateTimestamp runs, it passes that timestamp through targetMethod and writes the result into
 * the builder's SignalMessage. Without a tracker, nothing is recorded or written.
 */
package unnamed;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.reflect.InvocationTargetException;

public final class TimestampUpdater extends ReflectiveSignalTask {
    public final ViewTracker cachedHolder;
    public long lastTimestamp;

    public TimestampUpdater(SignalContext context, SignalSource source, int i, ViewTracker holder) {
        super(context, "IhZL/A+AP3q6BJHYZzhe50ZZY+joh9QA4Yw9iPAZ5epuj4PBIlbCfCRKNYc+Lpx6",
                "aH+LkkSrrb3t9z/9chsxYBmeH34qaSymsmB0IYlZ8kA=", source, i, 53);
        cachedHolder = holder;
        if (cachedHolder != null) {

            // A timestamp of -2 or lower whose view reference is absent or cleared is rewritten to
            // -3 on the shared tracker before being copied.
            if (cachedHolder.timestamp <= -2L) {
                Reference lastViewRef = cachedHolder.viewRef;
                View lastView = lastViewRef != null ? (View) lastViewRef.get() : null;
                if (lastView == null) {
                    cachedHolder.timestamp = -3L;
                }
            }
            this.lastTimestamp = cachedHolder.timestamp;
        }
    }

    @Override
    public final void updateTimestamp() throws IllegalAccessException, InvocationTargetException {
        ViewTracker holder = cachedHolder;
        if (holder != null) {
            // A null receiver means targetMethod is called statically. The timestamp is passed
            // boxed as a Long and the result is unboxed to long.
            long timestamp = (long) targetMethod.invoke(null, Long.valueOf(this.lastTimestamp));
            ProtoBuilder builder = this.builder;
            // The builder is made mutable before its instance is written.
            builder.ensureMutable();
            SignalMessage.setTimestamp((SignalMessage) builder.instance, timestamp);
        }
    }
}
