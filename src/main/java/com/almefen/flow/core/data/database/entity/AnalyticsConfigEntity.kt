package com.almefen.flow.core.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One analytics setting (for example a tracker key), stored as text under its key.
 */
@Entity(tableName = "analytics_config")
data class AnalyticsConfigEntity(
    @PrimaryKey
    @ColumnInfo(name = "config_key")
    val configKey: String,
    @ColumnInfo(name = "config_value")
    val configValue: String,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long
)
