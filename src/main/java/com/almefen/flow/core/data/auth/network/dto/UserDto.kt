package com.almefen.flow.core.data.auth.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A row of the backend's users table. */
@Serializable
data class UserDto(
    @SerialName("id") val id: String,
    @SerialName("auth_id") val authId: String,
    @SerialName("email") val email: String,
    @SerialName("full_name") val fullName: String? = null,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String,
    @SerialName("languages") val languages: List<String> = emptyList(),
    @SerialName("auto_detect") val autoDetect: Boolean = false,
    @SerialName("interaction_sounds") val interactionSounds: Boolean = true,
    @SerialName("privacy_mode") val privacyMode: Boolean = false,
    @SerialName("translation_target_language") val translationTargetLanguage: String? = null,
    @SerialName("meeting_recording_limit") val meetingRecordingLimit: Int = 20,
)
