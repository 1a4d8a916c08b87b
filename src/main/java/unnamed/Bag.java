package unnamed;

import java.util.ArrayList;

/** An unordered collection of items (the default holder of an object wrapper). */
public final class Bag extends ArrayList<Object> {
}
