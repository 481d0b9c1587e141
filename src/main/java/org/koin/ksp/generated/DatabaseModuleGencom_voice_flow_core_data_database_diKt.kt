/*
 * Declares a Koin module that provides eleven DAO singletons. Each is built by the matching
 * DatabaseModule method, whose argument is resolved from the Koin graph. An extension property
 * also exposes the module from any DatabaseModule value.
 */
package org.koin.ksp.generated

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
import com.almefen.flow.core.data.database.di.DatabaseModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The getter runs module {} on every read, so each access returns a new Module with its own
 * DatabaseModule instance.
 */
public val com_almefen_flow_core_data_database_di_DatabaseModule: Module
	get() = module {
		// All eleven lambdas share this instance. Its methods run only when Koin first resolves
		// each DAO, not when the module is built.
		val moduleInstance = DatabaseModule()
		// get() resolves the method's parameter type at first lookup and fails if no definition of
		// that type is loaded.
		single<AnalyticsConfigDao> { moduleInstance.analyticsConfigDao(get()) } bind(AnalyticsConfigDao::class)
		single<DictionaryEntryDao> { moduleInstance.dictionaryEntryDao(get()) } bind(DictionaryEntryDao::class)
		single<LanguageDao> { moduleInstance.languageDao(get()) } bind(LanguageDao::class)
		single<LocalConfigDao> { moduleInstance.localConfigDao(get()) } bind(LocalConfigDao::class)
		single<PromptTemplateDao> { moduleInstance.promptTemplateDao(get()) } bind(PromptTemplateDao::class)
		single<SttProviderDao> { moduleInstance.sttProviderDao(get()) } bind(SttProviderDao::class)
		single<TranscriptionSessionDao> { moduleInstance.transcriptionSessionDao(get()) } bind(TranscriptionSessionDao::class)
		single<TranscriptionStatsDao> { moduleInstance.transcriptionStatsDao(get()) } bind(TranscriptionStatsDao::class)
		single<UserDao> { moduleInstance.userDao(get()) } bind(UserDao::class)
		single<UserDictationProfileDao> { moduleInstance.userDictationProfileDao(get()) } bind(UserDictationProfileDao::class)
		single<UserUsageDao> { moduleInstance.userUsageDao(get()) } bind(UserUsageDao::class)
	}

/**
 * The receiver is ignored. Every DatabaseModule value returns the top-level module, which builds
 * its own DatabaseModule.
 */
public val DatabaseModule.module: Module
	get() = com_almefen_flow_core_data_database_di_DatabaseModule
