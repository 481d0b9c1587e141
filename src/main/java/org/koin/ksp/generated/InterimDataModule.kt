package org.koin.ksp.generated

import androidx.room.RoomDatabase
import com.almefen.flow.core.data.analytics.repository.DefaultAnalyticsConfigRepository
import com.almefen.flow.core.data.audio.di.AudioDataModule
import com.almefen.flow.core.data.auth.events.DefaultAuthEventHandler
import com.almefen.flow.core.data.auth.network.api.DefaultUserApi
import com.almefen.flow.core.data.auth.network.api.UserApi
import com.almefen.flow.core.data.auth.repositories.DefaultAuthRepository
import com.almefen.flow.core.data.auth.repositories.DefaultUserRepository
import com.almefen.flow.core.data.config.DefaultConfigRepository
import com.almefen.flow.core.data.database.AppDatabase
import com.almefen.flow.core.data.database.dao.AnalyticsConfigDao
import com.almefen.flow.core.data.database.dao.DictionaryEntryDao
import com.almefen.flow.core.data.database.dao.LanguageDao
import com.almefen.flow.core.data.database.dao.LocalConfigDao
import com.almefen.flow.core.data.database.dao.SttProviderDao
import com.almefen.flow.core.data.database.dao.UserDao
import com.almefen.flow.core.data.database.dao.UserDictationProfileDao
import com.almefen.flow.core.data.database.di.DatabaseModule
import com.almefen.flow.core.data.di.DataModule
import com.almefen.flow.core.data.dictionary.network.api.DictionaryApi
import com.almefen.flow.core.data.dictionary.network.api.SupabaseDictionaryApi
import com.almefen.flow.core.data.dictionary.repositories.DefaultDictionaryRepository
import com.almefen.flow.core.data.language.network.DefaultLanguageApi
import com.almefen.flow.core.data.language.network.LanguageApi
import com.almefen.flow.core.data.language.repository.DefaultLanguageRepository
import com.almefen.flow.core.data.meeting.network.api.MeetingNotesApi
import com.almefen.flow.core.data.meeting.network.api.SupabaseMeetingNotesApi
import com.almefen.flow.core.data.meeting.repositories.DefaultMeetingNotesRepository
import com.almefen.flow.core.data.notes.network.api.NotesApi
import com.almefen.flow.core.data.notes.network.api.SupabaseNotesApi
import com.almefen.flow.core.data.notes.repositories.DefaultNotesRepository
import com.almefen.flow.core.data.personalization.mapper.PersonalizationMapper
import com.almefen.flow.core.data.personalization.repository.DefaultPersonalizationRepository
import com.almefen.flow.core.data.referral.network.api.DefaultReferralApi
import com.almefen.flow.core.data.referral.network.api.ReferralApi
import com.almefen.flow.core.data.referral.repository.DefaultReferralRepository
import com.almefen.flow.core.data.releasenotes.network.DefaultReleaseNotesApi
import com.almefen.flow.core.data.releasenotes.network.ReleaseNotesApi
import com.almefen.flow.core.data.releasenotes.repository.DefaultReleaseNotesRepository
import com.almefen.flow.core.data.releasenotes.resolver.DefaultReleaseNoteMediaContentTypeResolver
import com.almefen.flow.core.data.releasenotes.resolver.ReleaseNoteMediaContentTypeResolver
import com.almefen.flow.core.data.sttprovider.network.DefaultSttProviderApi
import com.almefen.flow.core.data.sttprovider.network.SttProviderApi
import com.almefen.flow.core.data.sttprovider.repository.DefaultSttProviderRepository
import com.almefen.flow.core.data.subscription.network.api.PaymentApi
import com.almefen.flow.core.data.subscription.network.api.SubscriptionApi
import com.almefen.flow.core.data.subscription.repositories.DefaultPaymentRepository
import com.almefen.flow.core.data.subscription.repositories.DefaultSubscriptionRepository
import com.almefen.flow.core.domain.analytics.repository.AnalyticsConfigRepository
import com.almefen.flow.core.domain.auth.events.AuthEventHandler
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository
import com.almefen.flow.core.domain.language.repository.LanguageRepository
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.meeting.repositories.MeetingNotesRepository
import com.almefen.flow.core.domain.notes.repositories.NotesRepository
import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.referral.repositories.ReferralRepository
import com.almefen.flow.core.domain.sttprovider.repository.SttProviderRepository
import com.almefen.flow.core.domain.subscription.repository.PaymentRepository
import com.almefen.flow.core.domain.subscription.repository.SubscriptionRepository
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.values.DeviceInfo
import com.almefen.flow.core.domain.releasenotes.repository.ReleaseNotesRepository
import io.github.jan.supabase.SupabaseClient
import io.ktor.client.engine.HttpClientEngine
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Interim wiring of DataModule while the program is incomplete: the definitions of
 * DataModuleGencom_voice_flow_core_data_diKt.kt whose classes are built, copied from it. When that
 * file compiles it comes into the build and this file goes.
 */
val com_almefen_flow_core_data_di_DataModule_interim: Module get() {
  val definitionDataModule: Module.() -> Unit = {
      val moduleInstance = DataModule()
      includes(AudioDataModule().module, DatabaseModule().module)
      factory {
        // The mapper is a factory, but the Json it gets is the shared single, so mapper instances
        // differ while their serializer configuration is the same.
        val json = get<Json>()
        PersonalizationMapper(json)
      }
      single {
        val upDP = get<UserDictationProfileDao>()
        val mpr = get<PersonalizationMapper>()
        DefaultPersonalizationRepository(upDP,mpr,get<Json>())
      }.bind(PersonalizationRepository::class)
      factory {
        val anDAOCfg = get<AnalyticsConfigDao>()
        DefaultAnalyticsConfigRepository(anDAOCfg)
      }.bind(AnalyticsConfigRepository::class)
      single {
        val sbClient = get<SupabaseClient>()
        DefaultAuthEventHandler(sbClient)
      }.bind(AuthEventHandler::class)
      factory {
        val sbClient = get<SupabaseClient>()
        DefaultUserApi(sbClient)
      }.bind(UserApi::class)
      single {
        val sbClient = get<SupabaseClient>()
        val aDB = get<AppDatabase>()
        DefaultAuthRepository(sbClient,aDB)
      }.bind(AuthRepository::class)
      factory {
        val uAPI = get<UserApi>()
        val uDAO = get<UserDao>()
        DefaultUserRepository(uAPI,uDAO)
      }.bind(UserRepository::class)
      factory {
        val lcDAO = get<LocalConfigDao>()
        val platPrd = get<PlatformProvider>()
        DefaultConfigRepository(lcDAO,platPrd)
      }.bind(ConfigRepository::class)
      single {
        val builder = get<RoomDatabase.Builder<AppDatabase>>()
        moduleInstance.appDatabase(builder)
      }.bind(AppDatabase::class)
      factory {
        val sbClient = get<SupabaseClient>()
        SupabaseDictionaryApi(sbClient)
      }.bind(DictionaryApi::class)
      factory {
        val dAPI = get<DictionaryApi>()
        val deDAO = get<DictionaryEntryDao>()
        DefaultDictionaryRepository(dAPI,deDAO)
      }.bind(DictionaryRepository::class)
      single {
        moduleInstance.deviceInfo()
      }.bind(DeviceInfo::class)
      single {
        moduleInstance.httpClientEngine()
      }.bind(HttpClientEngine::class)
      single {
        moduleInstance.json()
      }.bind(Json::class)
      single {
        moduleInstance.platformProvider()
      }.bind(PlatformProvider::class)
      single {
        moduleInstance.supabaseClient()
      }.bind(SupabaseClient::class)
      factory {
        val sbClient = get<SupabaseClient>()
        DefaultLanguageApi(sbClient)
      }.bind(LanguageApi::class)
      factory {
        val lAPI = get<LanguageApi>()
        val lDAO = get<LanguageDao>()
        DefaultLanguageRepository(lAPI,lDAO)
      }.binds(arrayOf(LanguageRepository::class, Synchronizable::class))
      factory {
        val sbClient = get<SupabaseClient>()
        DefaultReleaseNotesApi(sbClient)
      }.bind(ReleaseNotesApi::class)
      factory {
        val sbapi = get<ReleaseNotesApi>()
        val dcr = get<ReleaseNoteMediaContentTypeResolver>()
        DefaultReleaseNotesRepository(sbapi,dcr)
      }.bind(ReleaseNotesRepository::class)
      factory {
        val apiClient = get<HttpClientEngine>()
        DefaultReleaseNoteMediaContentTypeResolver(apiClient)
      }.bind(ReleaseNoteMediaContentTypeResolver::class)
      factory {
        val sbClient = get<SupabaseClient>()
        DefaultSttProviderApi(sbClient)
      }.bind(SttProviderApi::class)
      factory {
        val sttAPI = get<SttProviderApi>()
        val stDAO = get<SttProviderDao>()
        DefaultSttProviderRepository(sttAPI,stDAO)
      }.binds(arrayOf(SttProviderRepository::class, Synchronizable::class))
      factory {
        val sbClient = get<SupabaseClient>()
        SupabaseMeetingNotesApi(sbClient)
      }.bind(MeetingNotesApi::class)
      factory {
        val api = get<MeetingNotesApi>()
        DefaultMeetingNotesRepository(api)
      }.bind(MeetingNotesRepository::class)
      factory {
        val sbClient = get<SupabaseClient>()
        SupabaseNotesApi(sbClient)
      }.bind(NotesApi::class)
      factory {
        val api = get<NotesApi>()
        DefaultNotesRepository(api)
      }.bind(NotesRepository::class)
      factory {
        val sbClient = get<SupabaseClient>()
        DefaultReferralApi(sbClient)
      }.bind(ReferralApi::class)
      factory {
        val api = get<ReferralApi>()
        DefaultReferralRepository(api)
      }.bind(ReferralRepository::class)
      single {
        val sbClient = get<SupabaseClient>()
        PaymentApi(sbClient,get<Json>())
      }.bind(Loggeable::class)
      single {
        SubscriptionApi(get<SupabaseClient>())
      }.bind(Loggeable::class)
      factory {
        DefaultPaymentRepository(get<PaymentApi>())
      }.bind(PaymentRepository::class)
      factory {
        DefaultSubscriptionRepository(get<SubscriptionApi>())
      }.bind(SubscriptionRepository::class)
  }
  return module(moduleDeclaration = definitionDataModule)
}

val DataModule.module : Module get() = com_almefen_flow_core_data_di_DataModule_interim
