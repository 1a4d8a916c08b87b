package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The coordinate input plug-ins installed beside the built-in forms (none in this edition). */
public final class CoordPluginRegistry {
    /**
     * Starts empty, so anything walking it finds no plug-ins.
     */
    public final List<Object> plugins = new ArrayList<>();
}
