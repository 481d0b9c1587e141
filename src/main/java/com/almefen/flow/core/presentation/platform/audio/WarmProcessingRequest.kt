/*
 * Holds one run's identifier, its app context and the fallback text.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.audio.entities.AppContext

data class WarmProcessingRequest(
    val processingId: String,
    val appContext: AppContext,
    val fallbackText: String
)
