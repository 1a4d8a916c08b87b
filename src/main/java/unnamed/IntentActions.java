package unnamed;

import java.util.Set;

/** The launcher-shortcut actions that the start hands on to the map ("as_action"). */
public final class IntentActions {
    /**
     * Immutable, and contains(null) throws, so check an action for null first.
     */
    public static final Set<String> supported = Set.of("start_locate_me", "start_trackrecord");

    private IntentActions() {
    }
}
