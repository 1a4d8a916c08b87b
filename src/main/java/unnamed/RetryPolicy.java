/*
 * Two constants, Endless and NoRetry, naming a retry choice.
 */
package unnamed;

public enum RetryPolicy {
    Endless,
    NoRetry
}
