/*
 * Holds an animation spec for size changes. toString always reports clip=true, because no clip
 * value is stored.
 */
package unnamed;

public final class SizeTransform {
      public final lu1 animationSpec;

      public SizeTransform(lu1 animationSpec) {
            super();
            this.animationSpec = animationSpec;
      }

      @Override
      public final String toString() {
            return "SizeTransform(clip=" + true + ')';
      }
}
