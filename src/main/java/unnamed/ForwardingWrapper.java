/*
 * Adds no behaviour of its own and hands the message straight to MessageWrapper.
 */
package unnamed;

public final class ForwardingWrapper extends MessageWrapper {
   public ForwardingWrapper(GeneratedMessage message) {
      super(message);
   }
}
