package com.quarilin.ads.mediation.base.initialize

import com.quarilin.ads.mediation.base.initialize.SingleFlightInitializer.Result

import yads.RunPlan

/**
 * Returned when a value is already cached; the caller gets it without starting or joining a
 * flight.
 */
class `SingleFlightInitializer$RunPlan$Immediate`<T>(
    val result: Result<T>
) : RunPlan()
