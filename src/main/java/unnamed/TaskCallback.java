/*
 * Callback that takes results, answering each with a boolean, and reports cancellation.
 */
package unnamed;

public interface TaskCallback {
    boolean onResult(CallbackResult result);

    boolean isCancelled();
}
