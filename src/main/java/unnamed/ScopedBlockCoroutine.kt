/*
 * Runs the block once with a ScopedRunner built from the target and the scope's coroutine context.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun ScopedBlockCoroutine(
    coroutineScope: CoroutineScope,
    block: suspend (ScopedRunner) -> Unit,
    activityFolderPickerBehavior: BlockTarget,
) {
    block.invoke(ScopedRunner(activityFolderPickerBehavior, coroutineScope.coroutineContext))
}
