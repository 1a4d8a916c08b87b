/*
 * Fixed-capacity LIFO pool: acquire pops the most recently released object, or returns null when
 * the pool is empty, and release pushes an object unless the pool is full or already holds that
 * exact instance.
 */
package unnamed;

public class ObjectPool<T> {
    public final Object[] items;
    public int size;

    public ObjectPool(final int maxSize) {
        if (maxSize <= 0) {
            DrawerErrors.fail("The max pool size must be > 0");
            throw null;
        }
        this.items = new Object[maxSize];
    }

    public T acquire() {
        if (this.size > 0) {
            final int lastIndex = this.size - 1;
            final Object obj = this.items[lastIndex];
            // getClass() throws if a null was released into this slot.
            obj.getClass();
            T result = (T) obj;
            this.items[lastIndex] = null;
            --this.size;
            return result;
        } else {
            return null;
        }
    }

    public boolean release(final T instance) {
        final int count = this.size;
        // The duplicate scan compares identities over the filled slots only, so its cost grows
        // with size.
        for (int i = 0; i < count; i++) {
            if (this.items[i] == instance) {
                IllegalStateLog.error("Already in the pool!");
                return false;
            }
        }
        final Object[] pool = this.items;
        if (this.size < pool.length) {
            pool[this.size] = instance;
            this.size += 1;
            return true;
        } else {
            return false;
        }
    }
}
