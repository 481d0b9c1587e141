package com.almefen.flow.core.data.audio.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A row of the backend's prompt_templates table. */
@Serializable
data class PromptTemplateDto(
    val id: String,
    val context: String,
    val name: String,
    val description: String? = null,
    @SerialName("system_prompt") val systemPrompt: String,
    @SerialName("is_active") val isActive: Boolean = true,
    @SerialName("created_at") val createdAt: String = "",
    @SerialName("updated_at") val updatedAt: String = "",
)
