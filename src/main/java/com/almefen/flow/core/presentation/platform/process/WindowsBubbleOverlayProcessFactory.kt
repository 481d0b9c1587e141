/*
 * Creates Windows bubble overlay processes around helpers that share one IO coroutine scope; the
 * executable is located at initialize or on first create, then cached.
 */
package com.almefen.flow.core.presentation.platform.process

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class WindowsBubbleOverlayProcessFactory(
    coroutineContextProvider: CoroutineContextProvider,
) : DesktopBubbleOverlayProcessFactory, Loggeable {

    /**
     * SupervisorJob stops one failed helper coroutine from cancelling this shared scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + coroutineContextProvider.io)
    private val contextProvider = coroutineContextProvider

    private var executable: File? = null

    override fun initialize() {
        executable = WindowsArtifactLocator.locate()
        info { "Windows bubble overlay helper=${executable?.absolutePath ?: "<not found>"}" }
    }

    override fun create(): DesktopBubbleOverlayProcess {
        // Retries the lookup if initialize was skipped or found nothing, caching any hit; a second
        // miss throws IllegalStateException.
        val command = executable ?: WindowsArtifactLocator.locate()?.also { executable = it }
            ?: error("RecordingOverlay.exe was not found")
        return WindowsBubbleOverlayProcess(
            WindowsProcessHelper(
                command,
                coroutineScope,
                contextProvider,
            ),
        )
    }
}
