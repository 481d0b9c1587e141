/*
 * Binds the process-based desktop bubble overlay coordinator to Windows by supplying a Windows
 * process factory when the caller passes none.
 */
package com.almefen.flow.core.presentation.platform.overlay

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.presentation.platform.process.DesktopBubbleOverlayProcessFactory
import com.almefen.flow.core.presentation.platform.process.WindowsBubbleOverlayProcessFactory
import kotlinx.serialization.json.Json

/**
 * A non-null processFactory replaces the default. Otherwise a WindowsBubbleOverlayProcessFactory
 * is built from the same coroutineContextProvider.
 */
public class WindowsBubbleOverlayCoordinator(
    coroutineContextProvider: CoroutineContextProvider,
    json: Json,
    processFactory: DesktopBubbleOverlayProcessFactory? = null,
) : DesktopProcessBubbleOverlayCoordinator(
    coroutineContextProvider = coroutineContextProvider,
    json = json,
    processFactory = processFactory
        ?: WindowsBubbleOverlayProcessFactory(coroutineContextProvider),
)
