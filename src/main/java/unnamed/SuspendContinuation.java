/*
 * Keeps the values of a suspended ScaleAnimations.animate call between resumptions: the target,
 * the two offsets, the scale state, a label and the last result.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {

      public AnimationTarget job;
      public float offsetX;
      public float offsetY;
      public ScaleState dataStore;
      public int labelState;
      public Object result;

      @Override
      public final Object invokeSuspend(Object result) {
            this.result = result;
            // Sets the top bit of labelState, then re-enters animate with this object as the
            // continuation. The null and zero arguments are passed exactly as written.
            this.labelState |= Integer.MIN_VALUE;
            return ScaleAnimations.animate(null, 0.0f, 0.0f, null, null, null, this);
      }

      public SuspendContinuation(fq0 completion) {
            super(completion);
      }

}
