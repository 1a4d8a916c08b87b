/*
 * Declares the verbose ads logging flag, built once at class load from its key and false.
 */
package unnamed;

public abstract class GadsLogFlags {
   public static final AdsFlag verboseLogEnabled;

   static {
      verboseLogEnabled = AdsFlag.of("gads:log:verbose_enabled", false);
   }
}
