package com.almefen.flow.core.data.dictionary.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A row of the `user_dictionary` table; timestamps travel as ISO-8601 strings.
 */
@Serializable
data class DictionaryEntryDto(
    @SerialName("id") val id: String,
    @SerialName("user_id") val userId: String,
    @SerialName("term") val term: String,
    @SerialName("misspelling") val misspelling: String? = null,
    @SerialName("is_enabled") val isEnabled: Boolean = true,
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String,
)
