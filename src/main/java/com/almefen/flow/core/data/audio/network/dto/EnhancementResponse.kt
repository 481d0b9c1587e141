package com.almefen.flow.core.data.audio.network.dto

import kotlinx.serialization.Serializable

/**
 * The JSON object the clean-up prompt asks the model for: the formatted text, the same text
 * without formatting, and the context it is written for.
 */
@Serializable
data class EnhancementResponse(
    val text: String,
    val plain: String = text,
    val ctx: String? = null,
)
