/*
 * Converts the profile between the backend row, the local database row and the domain model. The
 * local row keeps the language list as one comma-joined string, and the domain model carries no
 * timestamps, so mapping back to the backend row takes them as arguments.
 */
package com.almefen.flow.core.data.auth.mappers

import com.almefen.flow.core.data.auth.network.dto.UserDto
import com.almefen.flow.core.data.database.entity.UserEntity
import com.almefen.flow.core.domain.auth.entities.User

private const val LANGUAGE_DELIMITER = ","

fun UserDto.toEntity(): UserEntity =
    UserEntity(
        id = id,
        authId = authId,
        email = email,
        fullName = fullName,
        avatarUrl = avatarUrl,
        createdAt = createdAt,
        updatedAt = updatedAt,
        languages = languages.joinToString(LANGUAGE_DELIMITER),
        autoDetect = autoDetect,
        interactionSounds = interactionSounds,
        privacyMode = privacyMode,
        translationTargetLanguage = translationTargetLanguage,
        meetingRecordingLimit = meetingRecordingLimit,
    )

/**
 * Round trip: ["en", "es"] is stored as "en,es" and read back as both codes; a null or empty
 * column gives an empty list, because the single blank piece from splitting is filtered out.
 */
fun UserEntity.toDomain(): User =
    User(
        id = id,
        authId = authId,
        email = email,
        fullName = fullName,
        avatarUrl = avatarUrl,
        languages = languages.orEmpty().split(LANGUAGE_DELIMITER).filter { it.isNotBlank() },
        autoDetect = autoDetect,
        interactionSounds = interactionSounds,
        privacyMode = privacyMode,
        translationTargetLanguage = translationTargetLanguage,
        meetingRecordingLimit = meetingRecordingLimit,
    )

fun User.toDto(createdAt: String, updatedAt: String): UserDto =
    UserDto(
        id = id,
        authId = authId,
        email = email,
        fullName = fullName,
        avatarUrl = avatarUrl,
        createdAt = createdAt,
        updatedAt = updatedAt,
        languages = languages,
        autoDetect = autoDetect,
        interactionSounds = interactionSounds,
        privacyMode = privacyMode,
        translationTargetLanguage = translationTargetLanguage,
        meetingRecordingLimit = meetingRecordingLimit,
    )
