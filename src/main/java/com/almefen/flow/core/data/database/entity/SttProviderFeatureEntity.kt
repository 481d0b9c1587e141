package com.almefen.flow.core.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Links a provider to a feature it supports, with the provider's [priority] for it.
 */
@Entity(
    tableName = "stt_provider_features",
    primaryKeys = ["provider_key", "feature_key"],
    foreignKeys = [
        ForeignKey(
            entity = SttProviderEntity::class,
            parentColumns = ["key"],
            childColumns = ["provider_key"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = SttFeatureEntity::class,
            parentColumns = ["key"],
            childColumns = ["feature_key"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["feature_key"], name = "idx_spf_feature_key")],
)
data class SttProviderFeatureEntity(
    @ColumnInfo(name = "provider_key")
    val providerKey: String,
    @ColumnInfo(name = "feature_key")
    val featureKey: String,
    @ColumnInfo(name = "priority", defaultValue = "0")
    val priority: Int = 0
)
