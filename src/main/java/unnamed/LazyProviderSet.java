package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Values from providers; providers added before the values exist wait in pendingProviders. */
public final class LazyProviderSet {
    /**
     * This list is never replaced, only filled. values stays null until assigned.
     */
    public final List<ValueProvider> pendingProviders = new ArrayList<>();
    public List<Object> values;
}
