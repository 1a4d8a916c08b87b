/*
 * An abstract read-only random-access list whose queries, equality, hashing and iteration all rest
 * on size() and get(i). The static factories snapshot or wrap arrays after checking every element
 * for null, and return the shared empty list when there are no elements. The indexed add, addAll,
 * remove and set throw UnsupportedOperationException. subList returns this list, the empty list or
 * a view over this list, depending on the range.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {

	/**
	 * Handed out by listIterator(int) for every empty list instead of allocating a new iterator
	 * per call.
	 */
	public static final IndexedListIterator EMPTY = new IndexedListIterator(ArrayImmutableList.EMPTY, 0);

	/**
	 * Performs no null check of its own; a length of 0 returns the shared EMPTY instead of a new
	 * wrapper.
	 */
	public static ArrayImmutableList asImmutableList(int length, Object[] elements) {
		if (length == 0) {
			return ArrayImmutableList.EMPTY;
		}
		return new ArrayImmutableList(length, elements);
	}

	public static ImmutableList copyOf(Collection elements) {
		if (elements instanceof ImmutableCollection) {
			ImmutableList list = ((ImmutableCollection) elements).toImmutableList();
			// A list that reports itself a partial view is copied into an array of exactly its
			// size rather than returned as is; no null check is needed because its elements came
			// from an immutable collection.
			if (list.isPartialView()) {
				Object[] array = list.toArray(ImmutableCollection.EMPTY_ARRAY);
				list = asImmutableList(array.length, array);
			}
			return list;
		}
		// Any other collection is snapshotted through toArray, and a null element anywhere is
		// rejected before wrapping.
		Object[] array = elements.toArray();
		int length = array.length;
		OverlayHelper.checkElementsNotNull(length, array);
		return asImmutableList(length, array);
	}

	public static ArrayImmutableList copyOfArray(Object[] array) {
		if (array.length == 0) {
			return ArrayImmutableList.EMPTY;
		}
		// The caller's array is cloned so later writes to it cannot reach the list; the empty case
		// returns before any clone is made.
		Object[] array2 = (Object[]) array.clone();
		int length = array2.length;
		OverlayHelper.checkElementsNotNull(length, array2);
		return asImmutableList(length, array2);
	}

	public static ArrayImmutableList ofSingle(Object element) {
		Object[] array = {element};
		OverlayHelper.checkElementsNotNull(1, array);
		return asImmutableList(1, array);
	}

	public static ArrayImmutableList ofPair(Object e1, Object e2) {
		Object[] array = {e1, e2};
		OverlayHelper.checkElementsNotNull(2, array);
		return asImmutableList(2, array);
	}

	public static ArrayImmutableList ofFiveLongs(Long e1, Long e2, Long e3, Long e4, Long e5) {
		Object[] array = {e1, e2, e3, e4, e5};
		OverlayHelper.checkElementsNotNull(5, array);
		return asImmutableList(5, array);
	}

	public static ArrayImmutableList ofTwelveOrMore(Object e1, Object e2, Object e3, Object e4, Object e5, Object e6, Object e7, Object e8, Object e9, Object e10, Object e11, Object e12, Object... rest) {
		int restLength = rest.length;
		// The twelve fixed arguments fill slots 0 to 11 and rest is copied from slot 12, so twelve
		// fixed plus three extra give a 15-element array.
		int totalLength = restLength + 12;
		Object[] array = new Object[totalLength];
		array[0] = e1;
		array[1] = e2;
		array[2] = e3;
		array[3] = e4;
		array[4] = e5;
		array[5] = e6;
		array[6] = e7;
		array[7] = e8;
		array[8] = e9;
		array[9] = e10;
		array[10] = e11;
		array[11] = e12;
		System.arraycopy(rest, 0, array, 12, restLength);
		OverlayHelper.checkElementsNotNull(totalLength, array);
		return asImmutableList(totalLength, array);
	}

	@Override
	public final void add(int index, Object element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean addAll(int index, Collection newElements) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int copyInto(int offset, Object[] dst) {
		// Writes get(0) to get(size-1) into dst from offset and returns the next free slot; for
		// example size 3 at offset 5 fills slots 5 to 7 and returns 8, and a dst too short throws
		// ArrayIndexOutOfBoundsException.
		int size = size();
		for (int i = 0; i < size; i++) {
			dst[offset + i] = get(i);
		}
		return offset + size;
	}

	@Override
	public final boolean contains(Object object) {
		// indexOf returns -1 for null, so contains(null) is false.
		return indexOf(object) >= 0;
	}

	@Override
	public final boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (object instanceof List other) {
			// Lists of different sizes are unequal without comparing elements; elements are
			// matched pairwise with EqualityUtils.equal.
			int size = size();
			int otherSize = other.size();
			if (size == otherSize) {
				// Random-access lists are compared by index; others are walked with iterators.
				if (other instanceof RandomAccess) {
					for (int i = 0; i < size; i++) {
						if (!EqualityUtils.equal(get(i), other.get(i))) {
							return false;
						}
					}
					return true;
				}
				IndexedListIterator ourItr = listIterator(0);
				Iterator theirItr = other.iterator();
				while (ourItr.hasNext()) {
					// Guards against an iterator that yields fewer elements than its size
					// reported.
					if (!theirItr.hasNext()) {
						return false;
					}
					Object ourNext = ourItr.next();
					Object theirNext = theirItr.next();
					if (!EqualityUtils.equal(ourNext, theirNext)) {
						return false;
					}
				}
				// Also fails if their iterator has elements beyond our last one.
				return !theirItr.hasNext();
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int size = size();
		int hashCode = 1;
		for (int i = 0; i < size; i++) {
			// Uses the List.hashCode formula so it agrees with other lists of equal elements; for
			// example element hashes 2 and 3 give (1*31+2)*31+3 = 1026.
			hashCode = (hashCode * 31) + get(i).hashCode();
		}
		return hashCode;
	}

	@Override
	public final ImmutableList toImmutableList() {
		return this;
	}

	@Override
	public final int indexOf(Object object) {
		// A null query returns -1 at once without scanning; lastIndexOf does the same.
		if (object == null) {
			return -1;
		}
		int size = size();
		for (int i = 0; i < size; i++) {
			if (object.equals(get(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final Iterator iterator() {
		return listIterator(0);
	}

	@Override
	public final ReadOnlyIterator iteratorView() {
		return listIterator(0);
	}

	@Override
	public final int lastIndexOf(Object object) {
		if (object == null) {
			return -1;
		}
		for (int i = size() - 1; i >= 0; i--) {
			if (object.equals(get(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final ListIterator listIterator() {
		return listIterator(0);
	}

	@Override
	public ImmutableList subList(int fromIndex, int toIndex) {
		// Bounds are checked against size first; a range spanning the whole list returns this, an
		// empty range returns EMPTY, and any other range becomes a SubListView, for example (2, 5)
		// on a list of 10 gives a 3-element view starting at index 2.
		IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
		int length = toIndex - fromIndex;
		if (length == size()) {
			return this;
		}
		if (length == 0) {
			return ArrayImmutableList.EMPTY;
		}
		return new SubListView(this, fromIndex, length);
	}

	@Override
	public final Object remove(int index) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object set(int index, Object element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final IndexedListIterator listIterator(int index) {
		// The index is checked before the empty case, so an empty list still rejects indexes the
		// check refuses.
		IndexChecks.checkPositionIndex(index, size());
		if (isEmpty()) {
			return EMPTY;
		}
		return new IndexedListIterator(this, index);
	}
}
