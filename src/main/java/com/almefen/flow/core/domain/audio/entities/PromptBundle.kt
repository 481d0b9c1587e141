package com.almefen.flow.core.domain.audio.entities

/**
 * The system and user prompts of one AI request.
 */
data class PromptBundle(
    val systemPrompt: String,
    val userPrompt: String,
)
