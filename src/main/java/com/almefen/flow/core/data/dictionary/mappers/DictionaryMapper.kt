/*
 * Converts dictionary entries between the domain model, the network DTO and the database entity.
 * The domain model and the entity store timestamps the same way, while the DTO holds them in the
 * form produced by toTimeString. Only the conversions that touch the DTO rewrite createdAt and
 * updatedAt; every other field is copied unchanged.
 */
package com.almefen.flow.core.data.dictionary.mappers

import com.almefen.flow.core.data.database.entity.DictionaryEntryEntity
import com.almefen.flow.core.data.dictionary.network.dto.DictionaryEntryDto
import com.almefen.flow.core.domain.dictionary.entities.DictionaryEntry
import com.almefen.flow.core.domain.utils.toTimeMillis
import com.almefen.flow.core.domain.utils.toTimeString

/**
 * Builds the DTO that DictionaryApi sends. Only the two timestamps are reformatted with
 * toTimeString.
 */
fun DictionaryEntry.toData(): DictionaryEntryDto = DictionaryEntryDto(
    id = id,
    userId = userId,
    term = term,
    misspelling = misspelling,
    isEnabled = isEnabled,
    createdAt = createdAt.toTimeString(),
    updatedAt = updatedAt.toTimeString()
)

/**
 * Reverse of toData: toTimeMillis parses the timestamps back. A round trip keeps the same
 * timestamps only if the two helpers invert each other exactly.
 */
fun DictionaryEntryDto.toDomain(): DictionaryEntry = DictionaryEntry(
    id = id,
    userId = userId,
    term = term,
    misspelling = misspelling,
    isEnabled = isEnabled,
    createdAt = createdAt.toTimeMillis(),
    updatedAt = updatedAt.toTimeMillis()
)

/**
 * No timestamp conversion is needed here, because the entity already uses the domain's timestamp
 * form.
 */
fun DictionaryEntryEntity.toDomain(): DictionaryEntry = DictionaryEntry(
    id = id,
    userId = userId,
    term = term,
    misspelling = misspelling,
    isEnabled = isEnabled,
    createdAt = createdAt,
    updatedAt = updatedAt
)

// Domain -> Entity
fun DictionaryEntry.toEntity(): DictionaryEntryEntity = DictionaryEntryEntity(
    id = id,
    userId = userId,
    term = term,
    misspelling = misspelling,
    isEnabled = isEnabled,
    createdAt = createdAt,
    updatedAt = updatedAt,
)

// DTO -> Entity
fun DictionaryEntryDto.toEntity(): DictionaryEntryEntity = DictionaryEntryEntity(
    id = id,
    userId = userId,
    term = term,
    misspelling = misspelling,
    isEnabled = isEnabled,
    createdAt = createdAt.toTimeMillis(),
    updatedAt = updatedAt.toTimeMillis(),
)
