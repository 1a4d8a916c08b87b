package unnamed;

/** An ad the ads SDK reports an event for (DispatchRunnable2 kind 1 hands it to the SDK). */
public final class AdEventTarget {
}
