/*
 * Mirrors the backend's speech-to-text catalogue into the local database during sync and answers
 * provider queries from the local copy only. getProviders joins providers with their language and
 * feature links in memory. Every method returns a Result, and exceptions other than cancellation
 * become a Failure without logging.
 */
package com.almefen.flow.core.data.sttprovider.repository

import com.almefen.flow.core.data.database.dao.SttProviderDao
import com.almefen.flow.core.data.sttprovider.mappers.toEntity
import com.almefen.flow.core.data.sttprovider.network.SttProviderApi
import com.almefen.flow.core.domain.sttprovider.model.SttProvider
import com.almefen.flow.core.domain.sttprovider.repository.SttProviderRepository
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.rethrowIfCancellation
import com.almefen.flow.core.domain.values.toAppError
import org.koin.core.annotation.Factory

/**
 * Providers as last synced. The language links refer to languages, so this syncs after the
 * languages ([priority] below theirs).
 */
@Factory(binds = [SttProviderRepository::class, Synchronizable::class])
class DefaultSttProviderRepository(
    private val sttProviderApi: SttProviderApi,
    private val sttProviderDao: SttProviderDao,
) : SttProviderRepository, Synchronizable {
    override val priority: Int = 40

    /**
     * Steps run in sequence and only upsert. If one throws, tables already written stay updated,
     * later steps are skipped, and rows no longer on the server are not removed.
     */
    override suspend fun sync(): Result<Unit> = catching {
        sttProviderDao.upsertProviders(sttProviderApi.getProviders().map { it.toEntity() })
        sttProviderDao.upsertFeatures(sttProviderApi.getFeatures().map { it.toEntity() })
        sttProviderDao.upsertProviderLanguages(sttProviderApi.getProviderLanguages().map { it.toEntity() })
        sttProviderDao.upsertProviderFeatures(sttProviderApi.getProviderFeatures().map { it.toEntity() })
    }

    override suspend fun getProviders(): Result<List<SttProvider>> = catching {
        // Links are grouped once by provider key, so each provider's lookup is a single map
        // access.
        val languages = sttProviderDao.getProviderLanguages().groupBy { it.providerKey }
        val features = sttProviderDao.getProviderFeatures().groupBy { it.providerKey }
        // Inactive providers are dropped, and a provider with no links gets empty maps. For
        // example, links (p1, en, 2) and (p1, de, 1) give p1 the languages map {en=2, de=1}; if a
        // code repeats for one provider, the last row wins.
        sttProviderDao.getProviders().filter { it.active }.map { provider ->
            SttProvider(
                key = provider.key,
                name = provider.name,
                languages = languages[provider.key].orEmpty().associate { it.languageCode to it.priority },
                features = features[provider.key].orEmpty().associate { it.featureKey to it.priority },
            )
        }
    }

    override suspend fun getSupportedLanguageCodes(): Result<List<String>> = catching {
        // Answered by a DAO query on the stored tables, with no network call.
        sttProviderDao.getSupportedLanguageCodes()
    }

    private inline fun <T> catching(block: () -> T): Result<T> =
        try {
            Result.Success(block())
        } catch (throwable: Throwable) {
            throwable.rethrowIfCancellation()
            Result.Failure(throwable.toAppError())
        }
}
