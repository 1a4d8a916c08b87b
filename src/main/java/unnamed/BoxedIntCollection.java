package unnamed;

import java.util.ArrayList;

/** A collection of boxed ints. */
public class BoxedIntCollection extends ArrayList<Integer> {
}
