/*
 * StateWrapperBase subclass that only passes the wrapped state to the base constructor.
 */
package unnamed;

public final class StateWrapper extends StateWrapperBase {
   public StateWrapper(WrappedState state0) {
      super(state0);
   }
}
