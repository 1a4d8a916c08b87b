/*
 * Runs as a coroutine body that decodes a photo to a square thumbnail of the given pixel size on
 * the IO dispatcher, then hands the bitmap to the callback after withContext returns.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Decodes a photo's square thumbnail of the given size off the main thread and hands it to the callback. */
public final class ThumbnailTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final Context context;
    public final File file;
    public final int size;
    private int step;

    public ThumbnailTask(Function1 callback, Context context, File file, int size, Continuation completion) {
        super(2, completion);
        this.callback = callback;
        this.context = context;
        this.file = file;
        this.size = size;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ThumbnailTask(callback, context, file, size, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ThumbnailTask) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // After resuming with step 1, result already holds the decoded bitmap, so it is used as it
        // is.
        Object bitmap = result;
        if (step == 0) {
            step = 1;
            bitmap = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> Thumbnails.decode(file, size), this);
            // When withContext suspends, the marker is returned and the callback runs only on
            // resumption.
            if (bitmap == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return bitmap;
            }
        }
        // The callback receives null when the file can't be decoded, so it must handle that case.
        callback.invoke(bitmap);
        return kotlin.Unit.INSTANCE;
    }
}
