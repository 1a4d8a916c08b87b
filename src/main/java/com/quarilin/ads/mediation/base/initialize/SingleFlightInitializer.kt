/*
 * Lets concurrent callers share one initialization and caches the first successful value. planRun
 * decides under the mutex whether a caller gets a value at once, joins the running flight's
 * deferred, or leads a new flight. run has only the leader invoke initializeAction, and every
 * caller then awaits that one deferred. Completions pass through applyCompletion, so a failure
 * ends the flight without caching and the next caller starts a new one.
 */
package com.quarilin.ads.mediation.base.initialize

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import yads.RunPlan

class SingleFlightInitializer<T> {
    private val mutex = Mutex()
    private val completionScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Volatile
    private var cachedValue: T? = null
    private var inFlightDeferred: CompletableDeferred<Result<T>>? = null
    /**
     * Bumped for each new flight so that a completion carrying an older id is rejected.
     */
    private var activeFlightId: Int = 0

    sealed class Result<out T> {
        class Success<T>(val value: T) : Result<T>()
        class Failure(val cause: Any? = null) : Result<Nothing>()
    }

    internal fun applyCompletion(
        flightId: Int,
        plannedDeferred: CompletableDeferred<Result<T>>,
        result: Result<T>
    ): Boolean {
        // Accepts only the first result for the current flight; for example, a second onComplete
        // call for flight 2 finds inFlightDeferred already null and returns false, leaving the
        // deferred untouched.
        if (flightId != activeFlightId ||
            inFlightDeferred !== plannedDeferred ||
            plannedDeferred.isCompleted
        ) {
            return false
        }

        // Only a success is cached; a failure leaves cachedValue null so that planRun can start a
        // new flight.
        when (result) {
            is Result.Success -> cachedValue = result.value
            else -> Unit
        }

        inFlightDeferred = null
        return true
    }

    private fun complete(
        flightId: Int,
        plannedDeferred: CompletableDeferred<Result<T>>,
        result: Result<T>
    ) {
        // complete is not suspending, so it takes the lock straight away when it is free and
        // otherwise hands the update to completionScope.
        if (mutex.tryLock()) {
            try {
                if (applyCompletion(flightId, plannedDeferred, result)) {
                    // State is updated before the deferred completes, both under the lock, so
                    // resumed waiters and later planRun calls see the same outcome.
                    plannedDeferred.complete(result)
                }
            } finally {
                mutex.unlock()
            }
            return
        }

        // The mutex is busy: finish the flight once it can be taken.
        completionScope.launch {
            mutex.withLock {
                if (applyCompletion(flightId, plannedDeferred, result)) {
                    plannedDeferred.complete(result)
                }
            }
        }
    }

    fun isCompleted(): Boolean = cachedValue != null

    suspend fun planRun(optimisticAction: (() -> T?)?): RunPlan {
        return mutex.withLock {
            cachedValue?.let { cached ->
                return@withLock `SingleFlightInitializer$RunPlan$Immediate`(Result.Success(cached))
            }

            inFlightDeferred?.let { inFlight ->
                return@withLock `SingleFlightInitializer$RunPlan$Join`(inFlight)
            }

            // The optimistic action runs while the lock is held, and a non-null value is cached
            // without starting a flight.
            optimisticAction?.invoke()?.let { optimisticValue ->
                cachedValue = optimisticValue
                return@withLock `SingleFlightInitializer$RunPlan$Immediate`(Result.Success(optimisticValue))
            }

            val plannedDeferred = CompletableDeferred<Result<T>>()
            val flightId = ++activeFlightId
            inFlightDeferred = plannedDeferred
            `SingleFlightInitializer$RunPlan$Lead`(plannedDeferred, flightId)
        }
    }

    suspend fun run(
        optimisticAction: (() -> T?)? = null,
        initializeAction: (onComplete: (Result<T>) -> Unit) -> Unit
    ): Any? {
        when (val plan = planRun(optimisticAction)) {
            is `SingleFlightInitializer$RunPlan$Immediate`<*> -> return plan.result
            is `SingleFlightInitializer$RunPlan$Join`<*> -> return plan.deferred.await()
            is `SingleFlightInitializer$RunPlan$Lead`<*> -> {
                @Suppress("UNCHECKED_CAST")
                val lead = plan as `SingleFlightInitializer$RunPlan$Lead`<T>
                try {
                    initializeAction { result ->
                        complete(lead.flightId, lead.deferred, result)
                    }
                } catch (throwable: Throwable) {
                    complete(
                        flightId = lead.flightId,
                        plannedDeferred = lead.deferred,
                        result = Result.Failure(throwable)
                    )
                }

                return lead.deferred.await()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
