/*
 * Computes the window's visible height as the screen height minus the visible frame's top and
 * minus any part of the frame that reaches below the screen.
 */
package unnamed;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;

public final class WindowHelper {
   public static final WindowHelper INSTANCE = new WindowHelper();

   public final int getVisibleHeight(Window window) {
      DisplayMetrics metrics = new DisplayMetrics();
      window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int screenHeight = metrics.heightPixels;
      Rect frame = new Rect();
      window.getDecorView().getWindowVisibleDisplayFrame(frame);
      int top = frame.top;
      int bottom = frame.bottom;
      // Only the part of the frame that reaches below the screen counts
      if (bottom <= screenHeight) {
         bottom = 0;
      } else {
         bottom -= screenHeight;
      }

      // With screenHeight 2000, top 80 and frame bottom 2100, the overhang is 100, so the result
      // is 2000 - 180 = 1820. With frame bottom 1900 the result is 1920.
      return screenHeight - (top + bottom);
   }
}
