package com.almefen.flow.core.domain.audio.entities

/**
 * A stored system prompt for one processing context.
 */
data class PromptTemplate(
    val id: String,
    val context: String,
    val name: String,
    val systemPrompt: String,
)
