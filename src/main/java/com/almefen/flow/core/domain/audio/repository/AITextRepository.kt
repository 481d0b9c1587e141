package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.EnhancedTranscription
import com.almefen.flow.core.domain.audio.entities.PromptBundle
import com.almefen.flow.core.domain.values.Result

/**
 * The AI text service.
 */
interface AITextRepository {
    /** Cleans up a transcription; the answer is the JSON object the prompt asks for. */
    suspend fun enhanceTranscription(prompt: PromptBundle): Result<EnhancedTranscription>

    /** A free-form completion of the prompts. */
    suspend fun generateCompletion(prompts: PromptBundle): Result<String>
}
