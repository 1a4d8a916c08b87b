/*
 * Forwards the two handwriting gesture calls to the InputConnection held in the inherited target
 * field. When target is null, performHandwritingGesture does nothing, so the consumer is never
 * called, and previewHandwritingGesture reports false.
 */
package unnamed;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.PreviewableHandwritingGesture;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

public final class HandwritingConnectionWrapper extends ConnectionWrapper {
   @Override
   public final void performHandwritingGesture(HandwritingGesture gesture, Executor executor, IntConsumer consumer) {
      // target is read once into a local, so the null check and the call use the same connection.
      InputConnection connection = this.target;
      if (connection != null) {
         connection.performHandwritingGesture(gesture, executor, consumer);
      }

   }

   @Override
   public final boolean previewHandwritingGesture(PreviewableHandwritingGesture gesture, CancellationSignal signal) {
      boolean previewed;
      InputConnection connection = this.target;
      if (connection != null) {
         previewed = connection.previewHandwritingGesture(gesture, signal);
         return previewed;
      }

      // Without a connection no preview takes place, so callers see false.
      previewed = false;
      return previewed;
   }

   public HandwritingConnectionWrapper(InputConnection connection, ConnectionOwner owner) {
      super(connection, owner);
   }
}
