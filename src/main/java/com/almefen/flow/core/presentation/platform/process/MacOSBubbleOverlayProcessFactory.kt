/*
 * Builds macOS overlay processes, each wrapping a new MacOSProcessHelper that shares one scope
 * owned by the factory.
 */
package com.almefen.flow.core.presentation.platform.process

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

public class MacOSBubbleOverlayProcessFactory(
    coroutineContextProvider: CoroutineContextProvider,
) : DesktopBubbleOverlayProcessFactory {

    /**
     * With SupervisorJob, one failing child coroutine does not cancel this shared scope or the
     * work of other helpers.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + coroutineContextProvider.io)
    private val contextProvider = coroutineContextProvider

    override fun create(): DesktopBubbleOverlayProcess =
        MacOSBubbleOverlayProcess(helper = MacOSProcessHelper(coroutineScope, contextProvider))
}
