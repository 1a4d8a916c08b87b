package com.miberen.mapapp

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CacheMapService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        // The sleep runs on the IO dispatcher so the main thread is not blocked. jobFinished is
        // then called back on Main.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                SystemClock.sleep(5_000)
            }
            jobFinished(params, false)
        }
        // Returning true keeps the job active until jobFinished is called from the coroutine.
        return true // Answers the question: "Is there still work going on?"
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Returning false means the job is not rescheduled after the system stops it.
        return false // Answers the question: "Should this job be retried?"
    }
}
