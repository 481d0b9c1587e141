package com.almefen.flow.core.presentation.platform.process

import kotlinx.coroutines.CoroutineScope

// Waits for the started process to exit and clears the helper's state if it is still the current process.
internal class WindowsProcessHelperStartExitClosure(
    private val startedProcess: Process,
    private val helper: WindowsProcessHelper,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The closure is handed the scope but does not use it. The identity check below is what
     * decides whether this exit still matters.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // waitFor blocks the thread running this coroutine until the process ends; it does not
        // suspend.
        startedProcess.waitFor()
        // Identity check skips the reset when a newer process has replaced this one, so a late
        // exit cannot wipe the replacement's state or jobs.
        if (helper.process === startedProcess) {
            helper.process = null
            helper.stdoutJob = null
            helper.stderrJob = null
            // Emitted only after the fields are cleared, so listeners already see no current
            // process.
            helper._exits.emit(Unit)
        }
    }
}
