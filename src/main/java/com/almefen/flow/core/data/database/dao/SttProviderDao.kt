package com.almefen.flow.core.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.almefen.flow.core.data.database.entity.SttProviderEntity
import com.almefen.flow.core.data.database.entity.SttFeatureEntity
import com.almefen.flow.core.data.database.entity.SttProviderLanguageEntity
import com.almefen.flow.core.data.database.entity.SttProviderFeatureEntity

/**
 * Room DAO for the speech-to-text providers, their features, and the links to languages and features.
 */
@Dao
interface SttProviderDao {
    /**
     * Returns every provider, inactive ones too; only getSupportedLanguageCodes filters on active.
     */
    @Query("SELECT * FROM stt_providers")
    suspend fun getProviders(): List<SttProviderEntity>

    @Query("SELECT * FROM stt_features")
    suspend fun getFeatures(): List<SttFeatureEntity>

    @Query("SELECT * FROM stt_provider_languages")
    suspend fun getProviderLanguages(): List<SttProviderLanguageEntity>

    @Query("SELECT * FROM stt_provider_features")
    suspend fun getProviderFeatures(): List<SttProviderFeatureEntity>

    /**
     * The codes of the languages at least one active provider transcribes.
     */
    @Query("SELECT DISTINCT spl.language_code FROM stt_provider_languages spl INNER JOIN stt_providers p ON p.`key` = spl.provider_key WHERE p.active = 1")
    suspend fun getSupportedLanguageCodes(): List<String>

    /**
     * Inserts each row, or updates it in place when the key already exists. Nothing is deleted, so
     * the provider's language and feature links stay.
     */
    @Upsert
    suspend fun upsertProviders(providers: List<SttProviderEntity>)

    @Upsert
    suspend fun upsertFeatures(features: List<SttFeatureEntity>)

    /**
     * Each language must already be in languages (foreign key).
     */
    @Upsert
    suspend fun upsertProviderLanguages(providerLanguages: List<SttProviderLanguageEntity>)

    @Upsert
    suspend fun upsertProviderFeatures(providerFeatures: List<SttProviderFeatureEntity>)

    /**
     * Their language and feature links go with them (ON DELETE CASCADE).
     */
    @Query("DELETE FROM stt_providers")
    suspend fun clearProviders()

    @Query("DELETE FROM stt_features")
    suspend fun clearFeatures()

    /**
     * Removes only the link rows; the providers and languages they pointed to stay.
     */
    @Query("DELETE FROM stt_provider_languages")
    suspend fun clearProviderLanguages()

    @Query("DELETE FROM stt_provider_features")
    suspend fun clearProviderFeatures()
}
