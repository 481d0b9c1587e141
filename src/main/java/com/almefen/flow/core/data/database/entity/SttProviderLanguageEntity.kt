package com.almefen.flow.core.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Links a provider to a language it transcribes, with the provider's [priority] for it.
 */
@Entity(
    tableName = "stt_provider_languages",
    primaryKeys = ["provider_key", "language_code"],
    foreignKeys = [
        ForeignKey(
            entity = SttProviderEntity::class,
            parentColumns = ["key"],
            childColumns = ["provider_key"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = LanguageEntity::class,
            parentColumns = ["code"],
            childColumns = ["language_code"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["language_code"], name = "idx_spl_language_code")],
)
data class SttProviderLanguageEntity(
    @ColumnInfo(name = "provider_key")
    val providerKey: String,
    @ColumnInfo(name = "language_code")
    val languageCode: String,
    @ColumnInfo(name = "priority", defaultValue = "0")
    val priority: Int = 0
)
