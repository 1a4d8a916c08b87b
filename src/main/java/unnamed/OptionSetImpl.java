/*
 * Collects an enum's option names with a parallel flag list, so index i of names and optional
 * describe the same option. add appends to both in call order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The option names of one enum type, in order. */
public final class OptionSetImpl implements EnumOptions {
    public final String serialName;
    public final List<String> names;
    public final List<Boolean> optional;

    /**
     * size only presizes the lists. add checks neither the count nor duplicates.
     */
    public OptionSetImpl(String serialName, int size) {
        this.serialName = serialName;
        this.names = new ArrayList<>(size);
        this.optional = new ArrayList<>(size);
    }

    @Override
    public void add(String name, boolean isOptional) {
        names.add(name);
        optional.add(isOptional);
    }
}
