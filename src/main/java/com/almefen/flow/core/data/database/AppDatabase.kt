/*
 * Defines the Room database that owns the app's fourteen entity tables and the chain of automatic
 * migrations that brings an older schema up to version 20. Callers reach the tables only through
 * the abstract DAO properties, which Room implements. Two helper methods wipe data by calling DAO
 * delete methods one after another. clearUserData removes one user's rows and leaves the shared
 * reference tables in place, while clearAllData empties every table except analytics
 * configuration. Neither helper opens a transaction of its own, so a failure partway through
 * leaves the earlier deletes in effect unless the caller wraps the call in one.
 */
package com.almefen.flow.core.data.database

import androidx.room.AutoMigration
import androidx.room.ConstructedBy
import androidx.room.Database
import androidx.room.RoomDatabase
import com.almefen.flow.core.data.database.dao.AnalyticsConfigDao
import com.almefen.flow.core.data.database.dao.DictionaryEntryDao
import com.almefen.flow.core.data.database.dao.LanguageDao
import com.almefen.flow.core.data.database.dao.LocalConfigDao
import com.almefen.flow.core.data.database.dao.PromptTemplateDao
import com.almefen.flow.core.data.database.dao.SttProviderDao
import com.almefen.flow.core.data.database.dao.TranscriptionSessionDao
import com.almefen.flow.core.data.database.dao.TranscriptionStatsDao
import com.almefen.flow.core.data.database.dao.UserDao
import com.almefen.flow.core.data.database.dao.UserDictationProfileDao
import com.almefen.flow.core.data.database.dao.UserUsageDao
import com.almefen.flow.core.data.database.entity.AnalyticsConfigEntity
import com.almefen.flow.core.data.database.entity.DictionaryEntryEntity
import com.almefen.flow.core.data.database.entity.LanguageEntity
import com.almefen.flow.core.data.database.entity.LocalConfigEntity
import com.almefen.flow.core.data.database.entity.PromptTemplateEntity
import com.almefen.flow.core.data.database.entity.SttFeatureEntity
import com.almefen.flow.core.data.database.entity.SttProviderEntity
import com.almefen.flow.core.data.database.entity.SttProviderFeatureEntity
import com.almefen.flow.core.data.database.entity.SttProviderLanguageEntity
import com.almefen.flow.core.data.database.entity.TranscriptionSessionEntity
import com.almefen.flow.core.data.database.entity.TranscriptionStatsEntity
import com.almefen.flow.core.data.database.entity.UserDictationProfileEntity
import com.almefen.flow.core.data.database.entity.UserEntity
import com.almefen.flow.core.data.database.entity.UserUsageEntity
import com.almefen.flow.core.data.database.migrations.Migration11to12
import com.almefen.flow.core.data.database.migrations.Migration12to13
import com.almefen.flow.core.data.database.migrations.Migration14to15
import com.almefen.flow.core.data.database.migrations.Migration15to16
import com.almefen.flow.core.data.database.migrations.Migration2to3
import com.almefen.flow.core.data.database.migrations.Migration3to4
import com.almefen.flow.core.data.database.migrations.Migration6to7
import com.almefen.flow.core.data.database.migrations.Migration8to9

/**
 * When an older file is opened, Room runs the listed steps in from-to order until it reaches
 * version 20. For example, a version 17 file runs 17 to 18, then 18 to 19, then 19 to 20. Auto
 * migrations need the exported schema files, which is why exportSchema is true. A step that names
 * a spec hands Room the matching imported Migration class for that step.
 */
@Database(
    entities = [
        AnalyticsConfigEntity::class,
        PromptTemplateEntity::class,
        LanguageEntity::class,
        UserEntity::class,
        LocalConfigEntity::class,
        TranscriptionStatsEntity::class,
        UserUsageEntity::class,
        TranscriptionSessionEntity::class,
        UserDictationProfileEntity::class,
        SttProviderEntity::class,
        SttFeatureEntity::class,
        SttProviderLanguageEntity::class,
        SttProviderFeatureEntity::class,
        DictionaryEntryEntity::class,
    ],
    version = 20,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3, spec = Migration2to3::class),
        AutoMigration(from = 3, to = 4, spec = Migration3to4::class),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7, spec = Migration6to7::class),
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9, spec = Migration8to9::class),
        AutoMigration(from = 9, to = 10),
        AutoMigration(from = 11, to = 12, spec = Migration11to12::class),
        AutoMigration(from = 12, to = 13, spec = Migration12to13::class),
        AutoMigration(from = 13, to = 14),
        AutoMigration(from = 14, to = 15, spec = Migration14to15::class),
        AutoMigration(from = 15, to = 16, spec = Migration15to16::class),
        AutoMigration(from = 16, to = 17),
        AutoMigration(from = 17, to = 18),
        AutoMigration(from = 18, to = 19),
        AutoMigration(from = 19, to = 20),
    ]
)
/**
 * Room uses the named constructor object to build the concrete implementation of this abstract
 * class.
 */
@ConstructedBy(AppDatabaseConstructor::class)
abstract class AppDatabase : RoomDatabase() {
    // Room supplies an implementation for every abstract DAO property, and the helpers below work
    // only through them.
    abstract val analyticsConfigDao: AnalyticsConfigDao
    abstract val promptTemplateDao: PromptTemplateDao
    abstract val languageDao: LanguageDao
    abstract val userDao: UserDao
    abstract val localConfigDao: LocalConfigDao

    abstract val transcriptionStatsDao: TranscriptionStatsDao
    abstract val userUsageDao: UserUsageDao
    abstract val transcriptionSessionDao: TranscriptionSessionDao
    abstract val userDictationProfileDao: UserDictationProfileDao
    // This single DAO covers four STT tables, and clearAllData calls its separate clears for
    // providers, features, provider languages and provider features.
    abstract val sttProviderDao: SttProviderDao

    abstract val dictionaryEntryDao: DictionaryEntryDao

    /**
     * Clears all user-specific data from the database.
     *
     * Preserves:
     * - Analytics configurations
     * - Prompt templates
     * - Languages
     * - STT providers and features
     */
    suspend fun clearUserData(userId: String) {
        // Clear user-specific transaction data
        transcriptionSessionDao.deleteByUserId(userId)
        // Each delete is awaited before the next starts, and all of them use the same userId. If
        // one throws, the tables after it still hold this user's rows.
        transcriptionStatsDao.deleteByUserId(userId)
        userUsageDao.deleteByUserId(userId)
        // The profile DAO's delete takes the user id directly rather than an entity.
        userDictationProfileDao.delete(userId)
        // The users table is matched on its auth id. The account row is removed only if the userId
        // passed in equals that stored auth id.
        userDao.deleteByAuthId(userId)

        // Clear user-specific local config
        localConfigDao.deleteByUserId(userId)

        // Clear the user's dictation dictionary
        dictionaryEntryDao.deleteByUserId(userId)
    }

    /**
     * Clears the data of every table except analytics configurations,
     * including reference data such as prompt templates and languages.
     */
    suspend fun clearAllData() {
        // Clear reference/global data
        promptTemplateDao.clearAll()
        // clearUserData keeps prompt templates and languages, but this method removes them as
        // well.
        languageDao.clearAll()

        // Clear user-specific data
        userDao.clearAll()
        // Unlike the per-user deletes above, each of these clearAll calls removes the rows of
        // every user at once.
        localConfigDao.clearAll()
        transcriptionStatsDao.clearAll()
        userUsageDao.clearAll()
        transcriptionSessionDao.clearAll()
        userDictationProfileDao.clearAll()
        // The STT data is cleared by four separate calls: providers, features, and the two tables
        // that link providers to languages and features.
        sttProviderDao.clearProviders()
        sttProviderDao.clearFeatures()
        sttProviderDao.clearProviderLanguages()
        sttProviderDao.clearProviderFeatures()
        dictionaryEntryDao.clearAll()
    }
}
