/*
 * Builds a PrimaryHolder for a given context from fresh metrics, fresh tile math and a backend.
 * The backend is taken from a lazy provider; if that yields null, a process-wide SharedBackend is
 * used instead, created under its lock the first time it is needed. That shared backend gets a
 * device extension only when the reported extension version is at least the minimum and the
 * extension reports support.
 */
package unnamed;

import android.content.Context;

import java.math.BigInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class CacheFactory {
   public static final CacheFactory instance = new CacheFactory();
   public static final FragmentUtils dispatcher;
   public static final LazyProvider cacheLazy;

   static {
      ClassRefs.get(CacheFactoryTag.class).getName();
      LazyInitializer initializer = new LazyInitializer((byte) 27);
      cacheLazy = new LazyProvider(initializer);
      dispatcher = FragmentUtils.instance;
   }

   public static PrimaryHolder getCacheStore(Context ctx) {
      Backend backend = (Backend) cacheLazy.getValue();
      if (backend == null) {
         // The shared backend is created once, checked again under its lock
         if (SharedBackend.instance == null) {
            ReentrantLock lock = SharedBackend.lock;
            lock.lock();
            try {
               if (SharedBackend.instance == null) {
                  DeviceExtension extension = null;
                  try {
                     // Versions compare as BigInteger values, so a version equal to the minimum
                     // qualifies; a null version skips the extension.
                     ApiVersion version = ExtensionVersions.current();
                     if (version != null) {
                        ApiVersion minimum = ApiVersion.minimum;
                        BigInteger value = (BigInteger) version.bigValue.getValue();
                        if (value.compareTo((BigInteger) minimum.bigValue.getValue()) >= 0) {
                           DeviceExtension candidate = new DeviceExtension(ctx);
                           if (candidate.isSupported()) {
                              extension = candidate;
                           }
                        }
                     }
                  } catch (Throwable e) {
                     // any failure leaves the backend without an extension
                  }
                  // The backend is stored even with a null extension, so a failed probe is not
                  // retried on later calls.
                  SharedBackend.instance = new SharedBackend(extension);
               }
            } finally {
               lock.unlock();
            }
         }
         backend = SharedBackend.instance;
      }

      DefaultMetrics metrics = new DefaultMetrics();
      TileMath tileMath = new TileMath((byte) 10);
      InitGuard.ensure();
      PrimaryHolder holder = new PrimaryHolder(metrics, backend, tileMath);
      return holder;
   }
}
