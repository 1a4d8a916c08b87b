/*
 * An abstract set whose size() is fixed to return count(), so each subclass supplies its element
 * count through count() alone.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractCountedSet extends AbstractSet implements Set, MappedCollectionMarker {
	public AbstractCountedSet() {
	}

	@Override
	public final int size() {
        return count();
    }

    public abstract int count();

	public AbstractCountedSet(int i) {
	}
}
