/*
 * SetFilter variant whose mode 1 answers both allowed and denied lookups with an empty set without
 * asking the parent; any other mode passes both lookups to the parent.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class LimitedSetFilter extends SetFilter {
    public final byte mode;

    public LimitedSetFilter(FilterSource delegate, FilterConfig configuration, byte mode) {
        // The parent always gets 3 as its third argument, whatever mode is.
        super(delegate, configuration, (byte) 3);
        this.mode = mode;
    }

    @Override
    public Set getAllowed(FilterKey key) {
        switch (mode) {
            case 1: return Collections.EMPTY_SET;
            default: return super.getAllowed(key);
        }
    }

    @Override
    public Set getDenied(FilterKey key) {
        switch (mode) {
            case 1: return Collections.EMPTY_SET;
            default: return super.getDenied(key);
        }
    }
}
