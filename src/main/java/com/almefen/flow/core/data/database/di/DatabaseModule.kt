/*
 * Makes each Room DAO available through Koin injection, so a consumer can ask for one DAO instead
 * of the whole database. Each function takes the AppDatabase that Koin resolves and returns one of
 * its DAO properties. An AppDatabase definition must therefore be resolvable in the graph before
 * any DAO is requested. Because every function is marked @Single, Koin resolves each DAO once and
 * hands that same instance to all consumers.
 */
package com.almefen.flow.core.data.database.di

import com.almefen.flow.core.data.database.AppDatabase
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
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

/**
 * DAO accessors.
 *
 * Every DAO simply forwards to the [AppDatabase] instance.
 */
@Module
class DatabaseModule {

    @Single
    fun userDao(database: AppDatabase): UserDao = database.userDao

    @Single
    fun localConfigDao(database: AppDatabase): LocalConfigDao = database.localConfigDao

    @Single
    fun promptTemplateDao(database: AppDatabase): PromptTemplateDao = database.promptTemplateDao

    @Single
    fun languageDao(database: AppDatabase): LanguageDao = database.languageDao

    /**
     * Koin keys each definition by its declared return type, so consumers inject
     * TranscriptionStatsDao directly. Two functions returning the same type would compete for one
     * binding.
     */
    @Single
    fun transcriptionStatsDao(database: AppDatabase): TranscriptionStatsDao =
        database.transcriptionStatsDao

    @Single
    fun transcriptionSessionDao(database: AppDatabase): TranscriptionSessionDao =
        database.transcriptionSessionDao

    @Single
    fun userDictationProfileDao(database: AppDatabase): UserDictationProfileDao =
        database.userDictationProfileDao

    @Single
    fun sttProviderDao(database: AppDatabase): SttProviderDao = database.sttProviderDao

    @Single
    fun analyticsConfigDao(database: AppDatabase): AnalyticsConfigDao = database.analyticsConfigDao

    @Single
    fun userUsageDao(database: AppDatabase): UserUsageDao = database.userUsageDao

    @Single
    fun dictionaryEntryDao(database: AppDatabase): DictionaryEntryDao = database.dictionaryEntryDao
}
