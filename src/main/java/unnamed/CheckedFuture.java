package unnamed;

import java.util.concurrent.Future;

/** A future whose value is read without a checked exception. */
public interface CheckedFuture extends Future<Object> {
}
