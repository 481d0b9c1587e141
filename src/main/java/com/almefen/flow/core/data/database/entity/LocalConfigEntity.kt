package com.almefen.flow.core.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Per-user local configuration, keyed by [userId].
 */
@Entity(tableName = "local_config")
data class LocalConfigEntity(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "selected_mic")
    val selectedMic: String? = null,
    @ColumnInfo(name = "theme")
    val theme: String? = null,
    @ColumnInfo(name = "toggleHotkeys")
    val toggleHotkeys: String? = null,
    @ColumnInfo(name = "holdHotkeys")
    val holdHotkeys: String? = null,
    @ColumnInfo(name = "skippedVersion")
    val skippedVersion: String? = null,
    @ColumnInfo(name = "enable_translation", defaultValue = "0")
    val enableTranslation: Boolean,
    @ColumnInfo(name = "ai_enhancement", defaultValue = "0")
    val aiEnhancement: Boolean,
    @ColumnInfo(name = "smart_format", defaultValue = "0")
    val smartFormat: Boolean,
    @ColumnInfo(name = "keyterms", defaultValue = "")
    val keyterms: String = "",
    @ColumnInfo(name = "shortcuts", defaultValue = "")
    val shortcuts: String = "",
    @ColumnInfo(name = "bubble_enabled", defaultValue = "1")
    val bubbleEnabled: Boolean = true,
    @ColumnInfo(name = "onboarded", defaultValue = "0")
    val onboarded: Boolean = false,
    @ColumnInfo(name = "live_transcription", defaultValue = "0")
    val liveTranscription: Boolean = false,
    @ColumnInfo(name = "has_seen_initial_subscription_screen", defaultValue = "0")
    val hasSeenInitialSubscriptionScreen: Boolean = false,
    @ColumnInfo(name = "seen_release_notes", defaultValue = "")
    val seenReleaseNotes: String = "",
    @ColumnInfo(name = "app_display_language")
    val appDisplayLanguage: String? = null
)
