/*
 * Runs each permission check in order against the target file, marking it as running, timing it
 * and counting passed and failed results, which it returns as a pair. A check that throws gets a
 * detail message built from the exception and counts as an error. After every check, the activity
 * refreshes its result display on the main thread.
 */
package unnamed

import com.miberen.mapapp.SystemCheckActivity
import com.miberen.sovietmaps.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class RunChecksCoroutine(
    private val activity: SystemCheckActivity,
    private val checks: Array<PermissionCheck>,
    private val targetFile: File
) : SuspendLambdaBase() {

    override suspend fun run(): DoublePair<Int, Int> {
        var passed = 0
        var failed = 0

        activity.checksRunning = true

        checks.forEach { check ->
            check.running = true

            val result = try {
                val start = System.currentTimeMillis()
                val checkResult = check.check(activity, targetFile)
                // Any result other than Error marks the check as passed.
                check.passed = checkResult != CheckResult.Error
                check.took = System.currentTimeMillis() - start
                checkResult
            } catch (e: Exception) {
                check.detail = SystemCheckDefinition(
                    formatErrorMessage(activity.getString(R.string.error_occurred), e)
                )
                CheckResult.Error
            } finally {
                // The running flag is cleared even when the check throws.
                check.running = false
            }

            // results with the first two ordinals count as passed
            when (result.ordinal) {
                0, 1 -> passed++
                else -> failed++
            }

            withContext(Dispatchers.Main) {
                activity.showRunCheckResult()
            }
        }

        return DoublePair(passed, failed)
    }
}
