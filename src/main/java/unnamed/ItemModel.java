package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A map icon: its id (the value a waypoint stores), its drawable, and the drawable loaded for
 * drawing on the map.
 */
public final class ItemModel {
    public final int id;
    public final int iconRes;
    public final int drawableRes;
    public final Object value;
    public Drawable drawable;

    public ItemModel(int id, int iconRes) {
        this.id = id;
        this.iconRes = iconRes;
        // Both resources start as the icon, and value is the id, boxed.
        this.drawableRes = iconRes;
        this.value = id;
    }

    /** Draws the icon centred on the screen point; an icon not yet loaded draws nothing. */
    public static void draw(ItemModel icon, Canvas canvas, FloatPoint point) {
        Drawable d = icon.drawable;
        // Not loaded yet: load(context) has to run first.
        if (d == null) {
            return;
        }
        // Half sizes: a 48 by 32 icon at (100, 50) spans 76 to 124 by 34 to 66; an odd size loses
        // a pixel.
        int w = d.getIntrinsicWidth() / 2;
        int h = d.getIntrinsicHeight() / 2;
        d.setBounds((int) point.x - w, (int) point.y - h, (int) point.x + w, (int) point.y + h);
        d.draw(canvas);
    }

    public ItemModel load(Context context) {
        drawable = context.getDrawable(iconRes);
        return this;
    }
}
