/*
 * Plan that tells a caller to await the deferred of a flight another caller already started.
 */
package com.quarilin.ads.mediation.base.initialize

import com.quarilin.ads.mediation.base.initialize.SingleFlightInitializer.Result
import kotlinx.coroutines.CompletableDeferred

import yads.RunPlan

class `SingleFlightInitializer$RunPlan$Join`<T>(
    val deferred: CompletableDeferred<Result<T>>
) : RunPlan()
