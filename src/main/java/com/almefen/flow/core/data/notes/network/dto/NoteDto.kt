package com.almefen.flow.core.data.notes.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A row of the notes table; timestamps are ISO-8601 strings.
 */
@Serializable
data class NoteDto(
    @SerialName("id") val id: String,
    @SerialName("user_id") val userId: String,
    @SerialName("title") val title: String = "",
    @SerialName("content") val content: String = "",
    @SerialName("plain_text") val plainText: String = "",
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String,
)
