/*
 * Immutable snapshot of one back-gesture event. The constructor copies the touch position,
 * progress, swipe edge and frame time out of a BackEventData into final fields, and toString
 * prints all five in one line.
 */
package unnamed;

public final class BackEventCompat {
      public final float touchX;
      public final float touchY;
      public final float progress;
      public final int swipeEdge;
      public final long frameTimeMillis;

      /**
       * Every value is a primitive copied out of the source, and the source itself is not kept, so
       * later changes to it cannot alter this snapshot.
       */
      public BackEventCompat(BackEventData backEvent) {
            super();
            float touchX = backEvent.touchX;
            float touchY = backEvent.touchY;
            float progress = backEvent.progress;
            int swipeEdge = backEvent.swipeEdge;
            long frameTimeMillis = backEvent.frameTimeMillis;
            this.touchX = touchX;
            this.touchY = touchY;
            this.progress = progress;
            this.swipeEdge = swipeEdge;
            this.frameTimeMillis = frameTimeMillis;
      }

      @Override
      public final String toString() {
            return "BackEventCompat(touchX=" + touchX + ", touchY=" + touchY + ", progress=" + progress + ", swipeEdge=" + swipeEdge + ", frameTimeMillis=" + frameTimeMillis + ')';
      }
}
