package com.almefen.flow.core.data.personalization.mapper

import com.almefen.flow.core.data.database.entity.UserDictationProfileEntity
import com.almefen.flow.core.domain.personalization.entities.MessageStyle
import com.almefen.flow.core.domain.personalization.entities.UserDictationProfile
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Converts the stored profile row to the domain profile and back; styles are stored by name and
 * the term list as JSON. Columns the domain does not use keep their stored values.
 */
class PersonalizationMapper(
    private val json: Json,
) {
    /**
     * Built once and shared by reads and writes of the term column.
     */
    private val terms = ListSerializer(String.serializer())

    /**
     * Does not fail on bad stored data. Unmatched style names give CASUAL for personal and other
     * messages and FORMAL for work messages and email, and term JSON that cannot be decoded gives
     * an empty list.
     */
    fun toDomain(entity: UserDictationProfileEntity): UserDictationProfile = UserDictationProfile(
        userId = entity.userId,
        personalMessagesStyle = style(entity.personalMessagesStyle, MessageStyle.CASUAL),
        workMessagesStyle = style(entity.workMessagesStyle, MessageStyle.FORMAL),
        emailStyle = style(entity.emailStyle, MessageStyle.FORMAL),
        otherStyle = style(entity.otherStyle, MessageStyle.CASUAL),
        customTerms = runCatching { json.decodeFromString(terms, entity.customTermsJson) }.getOrDefault(emptyList()),
        createdAt = entity.createdAt,
        updatedAt = entity.updatedAt,
    )

    /**
     * Without a stored row, a new one is built from the profile's user id and times. With one,
     * userId and createdAt stay as stored.
     */
    fun toEntity(profile: UserDictationProfile, stored: UserDictationProfileEntity?): UserDictationProfileEntity =
        (stored ?: UserDictationProfileEntity(userId = profile.userId, createdAt = profile.createdAt, updatedAt = profile.updatedAt)).copy(
            personalMessagesStyle = profile.personalMessagesStyle.name,
            workMessagesStyle = profile.workMessagesStyle.name,
            emailStyle = profile.emailStyle.name,
            otherStyle = profile.otherStyle.name,
            customTermsJson = json.encodeToString(terms, profile.customTerms),
            updatedAt = profile.updatedAt,
        )

    /**
     * Case-sensitive match on the enum name, so "formal" falls back to the default given for that
     * field.
     */
    private fun style(name: String, default: MessageStyle): MessageStyle =
        MessageStyle.entries.firstOrNull { it.name == name } ?: default
}
