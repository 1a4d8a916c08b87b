package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/** A decoded drawable as the image loader hands it on, with the load's decode flag. */
class DecodedDrawable(drawable: Drawable, val decodeFlag: Boolean) : DrawableWrapper(drawable)
