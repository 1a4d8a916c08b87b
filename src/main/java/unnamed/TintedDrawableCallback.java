/*
 * Tints drawables from the owner's current tint list, either handing over the whole list or only
 * the color for the owner's present drawable state; without a tint list nothing changes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class TintedDrawableCallback extends DrawableTinter {
   public final TintOwner tintOwner;

   public TintedDrawableCallback(TintOwner tintOwner) {
      this.tintOwner = tintOwner;
   }

   @Override
   public final void applyTint(Drawable drawable) {
      ColorStateList tintList = this.tintOwner.tintList;
      if (tintList != null) {
         drawable.setTintList(tintList);
      }

   }

   @Override
   public final void applyStateTint(Drawable drawable) {
      TintOwner owner = this.tintOwner;
      ColorStateList tintList = owner.tintList;
      if (tintList != null) {
         // Falls back to the list's default color when the state matches no entry.
         drawable.setTint(tintList.getColorForState(owner.drawableState, tintList.getDefaultColor()));
      }

   }
}
