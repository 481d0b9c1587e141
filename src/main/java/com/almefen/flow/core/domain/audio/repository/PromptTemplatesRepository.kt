package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.PromptTemplate
import com.almefen.flow.core.domain.audio.enums.ProcessingContext
import com.almefen.flow.core.domain.values.Result

/**
 * A null template is not an error; buildFallbackSystemPrompt covers that case.
 */
interface PromptTemplatesRepository {
    /** The active template for [context], or null when none is stored. */
    suspend fun getTemplate(context: ProcessingContext): Result<PromptTemplate?>
}
