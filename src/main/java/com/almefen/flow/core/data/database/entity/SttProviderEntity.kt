package com.almefen.flow.core.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A speech-to-text provider.
 */
@Entity(tableName = "stt_providers")
data class SttProviderEntity(
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "active", defaultValue = "1")
    val active: Boolean = true
)
