/*
 * Wraps SidecarConverter.convert as a Kotlin one-argument function; any input that is not a
 * SidecarDisplayFeature throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureMapper implements Function1 {
   @Override
   public final Object invoke(Object feature) {
      return SidecarConverter.convert((SidecarDisplayFeature) feature);
   }
}
