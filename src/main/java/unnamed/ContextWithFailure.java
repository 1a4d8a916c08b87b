/*
 * Carries a throwable alongside a coroutine context while acting as that context: fold, get,
 * minusKey and plus all forward to the wrapped context unchanged. The result of plus is the
 * wrapped context's own result, so the throwable does not travel with it.
 */
package unnamed;


import kotlin.coroutines.CoroutineContext;
public final class ContextWithFailure implements CoroutineContext {
   public final CoroutineContext context;
   public final Throwable error;

   public ContextWithFailure(CoroutineContext context, Throwable error) {
      this.context = context;
      this.error = error;
   }

   @Override
   public final Object fold(Object initial, SuspendFunction2 operation) {
      return this.context.fold(initial, operation);
   }

   @Override
   public final ContextElement get(ContextKey key) {
      return this.context.get(key);
   }

   @Override
   public final CoroutineContext minusKey(ContextKey key) {
      return this.context.minusKey(key);
   }

   @Override
   public final CoroutineContext plus(CoroutineContext other) {
      return this.context.plus(other);
   }
}
