/*
 * Decodes an image stream into a Drawable with the platform ImageDecoder. If the result is an
 * AnimatedImageDrawable, it applies the repeat count and start/end callbacks from the loader
 * options and wraps it in DecodedDrawable, then returns it as a DecodeResult.
 */
package unnamed

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [ImageDecoder] that decodes the input as animated image.
 */
class AnimatedDrawableDecoder(
    val source: FileSystemSession,
    val options: LoaderContext,
    val useAnimation: Boolean
) : ImageDecoder {

    override suspend fun decode(): DecodeResult {
        val sampled = BooleanHolder()
        val drawable = runInterruptibly {
            // use closes the source once decoding returns or throws.
            source.source.use { source ->
                android.graphics.ImageDecoder.decodeDrawable(source.buffer().asRawSource())
            }
        }
        val decoded = decodeAnimated(drawable)

        return DecodeResult(
            image = decoded.toImage(),
            isSampled = sampled.value
        )
    }

    suspend fun decodeAnimated(drawable: Drawable): Drawable {
        // Drawables that are not animated come back unchanged, with no options applied and no
        // wrapping.
        if (drawable !is AnimatedImageDrawable) return drawable

        drawable.repeatCount = options.getOption(LoaderKeys.REPEAT_COUNT)

        // Register the animation callbacks if either callback is set to a non-null value.
        val onStart: (() -> Any?)? = options.getOption(LoaderKeys.ON_START)
        val onEnd: (() -> Any?)? = options.getOption(LoaderKeys.ON_END)
        if (onStart != null || onEnd != null) {
            // Callbacks are registered on the main dispatcher; immediate skips a redispatch when
            // the caller is already there.
            withContext(Dispatchers.Main.immediate) {
                drawable.registerAnimationCallback(onStart, onEnd)
            }
        }

        return DecodedDrawable(drawable, options.decodeFlag)
    }
}
