package com.almefen.flow.core.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in user's profile row; [authId] is the id of the auth account.
 */
@Entity(tableName = "users")
data class UserEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "auth_id")
    val authId: String,
    @ColumnInfo(name = "email")
    val email: String,
    @ColumnInfo(name = "full_name")
    val fullName: String? = null,
    @ColumnInfo(name = "avatar_url")
    val avatarUrl: String? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: String,
    @ColumnInfo(name = "updated_at")
    val updatedAt: String,
    @ColumnInfo(name = "languages")
    val languages: String? = null,
    @ColumnInfo(name = "auto_detect")
    val autoDetect: Boolean,
    @ColumnInfo(name = "interaction_sounds")
    val interactionSounds: Boolean,
    @ColumnInfo(name = "privacy_mode")
    val privacyMode: Boolean,
    @ColumnInfo(name = "translation_target_language")
    val translationTargetLanguage: String? = null,
    @ColumnInfo(name = "meeting_recording_limit", defaultValue = "20")
    val meetingRecordingLimit: Int = 20
)
