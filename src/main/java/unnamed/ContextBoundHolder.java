/*
 * Holds a fixed context and a replaceable share intent source provider.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundHolder {
   public ShareIntentSource provider;
   public final Context context;

   public ContextBoundHolder(Context context) {
      this.context = context;
   }
}
