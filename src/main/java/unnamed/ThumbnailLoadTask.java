/*
 * Runs as a coroutine body that decodes a photo to a square thumbnail on the IO dispatcher, sized
 * by the list icon dimension. It caches the bitmap under the waypoint id as text, drops the id
 * from the owner's set of loads in progress, and shows the result. The owner must be a
 * WaypointAdapter or a WaypointThumbProvider, because any other object fails the cast.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.miberen.sovietmaps.free.R;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Loads a waypoint photo's thumbnail off the main thread, caches it under the waypoint's id, and
 * has its owner show it: the waypoint list redraws, the waypoint sheet sets it on its icon if the
 * icon still shows that waypoint.
 */
public final class ThumbnailLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ThumbnailCache cache;
    public final long waypointId;
    public final Object owner;
    public final Context context;
    public final File file;
    /**
     * Resume point: 0 before decoding, 1 once withContext has been called, so invokeSuspend knows
     * whether result holds the bitmap.
     */
    private int step;

    public ThumbnailLoadTask(ThumbnailCache cache, long waypointId, Object owner, Context context, File file,
            Continuation completion) {
        super(2, completion);
        this.cache = cache;
        this.waypointId = waypointId;
        this.owner = owner;
        this.context = context;
        this.file = file;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ThumbnailLoadTask(cache, waypointId, owner, context, file, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each call builds a fresh copy bound to the completion and starts it with Unit, so every
        // launch has its own step.
        return ((ThumbnailLoadTask) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object bitmap;
        if (step == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            step = 1;
            int size = context.getResources().getDimensionPixelSize(R.dimen.wp_list_icon_size);
            bitmap = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> Thumbnails.decode(file, size), this);
            // withContext returns the suspend marker when it suspends; the coroutine then resumes
            // here with step 1 and the decoded bitmap as result.
            if (bitmap == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return bitmap;
            }
        } else {
            kotlin.ResultKt.throwOnFailure(result);
            bitmap = result;
        }
        // A null bitmap, from a file that can't be decoded, is never cached and triggers no
        // redraw.
        if (bitmap != null) {
            cache.put(String.valueOf(waypointId), (Bitmap) bitmap);
        }
        if (owner instanceof WaypointAdapter) {
            WaypointAdapter adapter = (WaypointAdapter) owner;
            // The id is removed under the set's lock whether or not decoding worked.
            synchronized (adapter.loadingIds) {
                adapter.loadingIds.remove(waypointId);
            }
            if (bitmap != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            WaypointThumbProvider provider = (WaypointThumbProvider) owner;
            provider.pendingIds.remove(waypointId);
            ImageView icon = provider.sheet.ivIcon;
            // The tag check keeps a late bitmap off an icon that now shows another waypoint; the
            // id is boxed as a Long so it can equal the tag.
            if (bitmap != null && icon != null && Long.valueOf(waypointId).equals(icon.getTag())) {
                icon.setImageBitmap((Bitmap) bitmap);
                icon.setVisibility(View.VISIBLE);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
