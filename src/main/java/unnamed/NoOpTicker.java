/*
 * Ticker whose onTick ignores every elapsed time it receives.
 */
package unnamed;

public final class NoOpTicker implements Ticker {
    @Override public final void onTick(long elapsedMillis) {
        // No operation
    }
}
