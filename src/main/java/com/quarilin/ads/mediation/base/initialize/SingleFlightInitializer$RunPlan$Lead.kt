package com.quarilin.ads.mediation.base.initialize

import com.quarilin.ads.mediation.base.initialize.SingleFlightInitializer.Result
import kotlinx.coroutines.CompletableDeferred

import yads.RunPlan

/**
 * The first caller for an uninitialized value. Callers must wait for the initialization attempt to
 * finish. A later caller may trigger re-initialization after a failed, uncached flight.
 */
class `SingleFlightInitializer$RunPlan$Lead`<T>(
    val deferred: CompletableDeferred<Result<T>>,
    val flightId: Int
) : RunPlan()
