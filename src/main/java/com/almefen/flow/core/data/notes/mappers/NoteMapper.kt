/*
 * Converts notes between domain and network form for the notes repository. All fields copy across
 * by name; only createdAt and updatedAt change form, through toTimeString and toTimeMillis.
 */
package com.almefen.flow.core.data.notes.mappers

import com.almefen.flow.core.data.notes.network.dto.NoteDto
import com.almefen.flow.core.domain.notes.entities.Note
import com.almefen.flow.core.domain.utils.toTimeMillis
import com.almefen.flow.core.domain.utils.toTimeString

fun Note.toData(): NoteDto = NoteDto(
    id = id,
    userId = userId,
    title = title,
    content = content,
    plainText = plainText,
    createdAt = createdAt.toTimeString(),
    updatedAt = updatedAt.toTimeString(),
)

fun NoteDto.toDomain(): Note = Note(
    id = id,
    userId = userId,
    title = title,
    content = content,
    plainText = plainText,
    createdAt = createdAt.toTimeMillis(),
    updatedAt = updatedAt.toTimeMillis(),
)
