/*
 * A drawer item with two variants. The no-argument constructor makes a separator with -1 ids and
 * null text that uses the inherited icon. The four-argument constructor sets kind 1, whose
 * loadIcon returns the bitmap cached in p91.cachedBitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.Reference;

public final class SeparatorItem extends DrawerItem {
    public final byte kind;

    @Override
    public Drawable loadIcon(Context context) {
        switch (kind) {
            case 1:
                {
                    Reference reference = p91.cachedBitmap;
                    // Returns null both when nothing is cached and when the referenced bitmap has
                    // been cleared, so callers must handle a null drawable.
                    return reference != null ? (BitmapDrawable) reference.get() : null;
                }
            default:
                return super.loadIcon(context);
        }
    }

    public SeparatorItem() {
        super(-1, null, -1, DrawerItemType.SEPARATOR);
        this.kind = 0;
    }

    public SeparatorItem(int i, String str, int i2, DrawerItemType drawerItemType) {
        super(i, str, i2, drawerItemType);
        this.kind = 1;
    }
}
