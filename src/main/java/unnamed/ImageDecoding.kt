package unnamed

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import okio.BufferedSource
import java.nio.ByteBuffer

/** Runs the blocking block on the IO dispatcher, interrupted when the coroutine is cancelled. */
suspend fun <T> runInterruptibly(block: () -> T): T = runInterruptible(Dispatchers.IO) { block() }

/** The whole source as a platform image decoder's source. */
fun BufferedSource.asRawSource(): android.graphics.ImageDecoder.Source =
    android.graphics.ImageDecoder.createSource(ByteBuffer.wrap(readByteArray()))

/** The drawable as the image the loader hands on. */
fun Drawable.toImage(): Any = this

/** Runs onStart when the animation starts and onEnd when it ends. */
fun AnimatedImageDrawable.registerAnimationCallback(onStart: (() -> Any?)?, onEnd: (() -> Any?)?) {
    // Either lambda may be null and is then skipped; what they return is dropped. The callback
    // stays registered until it is removed from the drawable.
    registerAnimationCallback(object : Animatable2.AnimationCallback() {
        override fun onAnimationStart(drawable: Drawable?) {
            onStart?.invoke()
        }

        override fun onAnimationEnd(drawable: Drawable?) {
            onEnd?.invoke()
        }
    })
}
