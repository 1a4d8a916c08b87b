/*
 * Immutable value that holds the states of three panes and a pane role. paneFor looks up a state
 * by role ordinal. Two LazyValue holders are built from ValueProducers that capture this instance
 * with selectors 1 and 2. Equality, hashing and toString use only the three pane states, so values
 * that differ only in role or holders compare equal.
 */
package unnamed;

public final class ThreePaneScaffoldValue {
    public final PaneState primary;
    public final PaneState secondary;
    public final PaneState tertiary;
    public final PaneRole pane;
    public final LazyValue secondaryHolder;
    public final LazyValue tertiaryHolder;

    public ThreePaneScaffoldValue(PaneState primaryState, PaneState secondaryState, PaneState tertiaryState, PaneRole paneRole) {
        primary = primaryState;
        secondary = secondaryState;
        tertiary = tertiaryState;
        pane = paneRole;
        // The producers receive this before the constructor finishes; every field assigned above
        // is already set when they capture it.
        secondaryHolder = new LazyValue(new ValueProducer(this, (byte) 1));
        tertiaryHolder = new LazyValue(new ValueProducer(this, (byte) 2));
    }

    public final PaneState paneFor(PaneRole paneRole) {
        int i = paneRole.ordinal();
        // Ordinal 0 maps to primary, 1 to secondary and 2 to tertiary. Any other ordinal is
        // reported as an unmatched branch and returns null.
        if (i == 0) {
            return primary;
        }
        if (i == 1) {
            return secondary;
        }
        if (i != 2) {
            BranchErrors.noWhenBranchMatched();
            return null;
        }
        return tertiary;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ThreePaneScaffoldValue) {
                ThreePaneScaffoldValue threePaneScaffoldValue = (ThreePaneScaffoldValue) obj;
                // Each state is compared with equals, so a null pane state in this instance throws
                // here.
                if (primary.equals(threePaneScaffoldValue.primary) && secondary.equals(threePaneScaffoldValue.secondary) && tertiary.equals(threePaneScaffoldValue.tertiary)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (primary*31 + secondary)*31 + tertiary, the usual 31-multiplier combination
        // over the same three fields equals compares.
        return tertiary.hashCode() + ((secondary.hashCode() + (primary.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ThreePaneScaffoldValue(primary=" + primary + ", secondary=" + secondary + ", tertiary=" + tertiary + ")";
    }
}
