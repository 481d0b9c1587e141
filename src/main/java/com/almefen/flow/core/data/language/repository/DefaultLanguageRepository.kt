/*
 * Serves languages from the local database and refreshes that database from the remote API during
 * sync. The read methods only touch the DAO, so they return whatever the last sync stored. Every
 * method turns errors other than cancellation into a failure result carrying an app error.
 * Cancellation is rethrown so coroutine cancellation still propagates.
 */
package com.almefen.flow.core.data.language.repository

import com.almefen.flow.core.data.database.dao.LanguageDao
import com.almefen.flow.core.data.language.mappers.toDomain
import com.almefen.flow.core.data.language.mappers.toEntity
import com.almefen.flow.core.data.language.network.LanguageApi
import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.domain.language.repository.LanguageRepository
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import org.koin.core.annotation.Factory
import java.util.concurrent.CancellationException

/**
 * Bound to both interfaces, so one factory serves both lookups and sync.
 */
@Factory(binds = [LanguageRepository::class, Synchronizable::class])
class DefaultLanguageRepository(
    private val languageApi: LanguageApi,
    private val languageDao: LanguageDao,
) : LanguageRepository, Synchronizable {

    override val priority: Int = 50

    override suspend fun sync(): Result<Unit> = try {
        // Each fetched item is upserted one at a time, so a failure midway leaves earlier rows
        // written while still reporting failure.
        languageApi.getAll().forEach { dto -> languageDao.upsert(dto.toEntity()) }
        Result.Success(Unit)
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (throwable: Throwable) {
        Result.Failure(throwable.toAppError())
    }

    override suspend fun getAll(): Result<List<Language>> = try {
        Result.Success(languageDao.getAll().map { it.toDomain() })
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (throwable: Throwable) {
        Result.Failure(throwable.toAppError())
    }

    override suspend fun getByCode(code: String): Result<Language?> = try {
        // A successful null means no stored language has this code, which is distinct from a
        // failure.
        Result.Success(languageDao.getByCode(code)?.toDomain())
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (throwable: Throwable) {
        Result.Failure(throwable.toAppError())
    }

    override suspend fun getByCodes(codes: List<String>): Result<List<Language>> = try {
        Result.Success(languageDao.getByCodes(codes).map { it.toDomain() })
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (throwable: Throwable) {
        Result.Failure(throwable.toAppError())
    }
}
