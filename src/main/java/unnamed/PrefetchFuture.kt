package unnamed

import java.util.concurrent.FutureTask

/** The future of one prefetch job, kept in the prefetcher's tasks under the request's key. */
class PrefetchFuture(@JvmField val job: PrefetchJob) : FutureTask<Any?>(job)
