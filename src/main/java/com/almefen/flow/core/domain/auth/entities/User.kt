package com.almefen.flow.core.domain.auth.entities

/**
 * The signed-in user's profile as the backend keeps it; [authId] is the id of the auth account,
 * [languages] the codes of the spoken languages picked.
 */
data class User(
    val id: String,
    val authId: String,
    val email: String,
    val fullName: String? = null,
    val avatarUrl: String? = null,
    val languages: List<String> = emptyList(),
    val autoDetect: Boolean = false,
    val interactionSounds: Boolean = true,
    val privacyMode: Boolean = false,
    val translationTargetLanguage: String? = null,
    val meetingRecordingLimit: Int = 20,
)
