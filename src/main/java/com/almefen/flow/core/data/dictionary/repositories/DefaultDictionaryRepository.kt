package com.almefen.flow.core.data.dictionary.repositories

import com.almefen.flow.core.data.database.dao.DictionaryEntryDao
import com.almefen.flow.core.data.dictionary.mappers.toData
import com.almefen.flow.core.data.dictionary.mappers.toDomain
import com.almefen.flow.core.data.dictionary.mappers.toEntity
import com.almefen.flow.core.data.dictionary.network.api.DictionaryApi
import com.almefen.flow.core.domain.dictionary.entities.DictionaryEntry
import com.almefen.flow.core.domain.dictionary.repositories.DictionaryRepository
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import org.koin.core.annotation.Factory
import java.util.concurrent.CancellationException

/**
 * The backend table is the source of truth and the Room table its local copy: every write goes to
 * the backend first and is mirrored locally only once it succeeded; reads come from the local copy
 * (dictations must not wait on the network); a sync replaces the user's local rows with the
 * backend's.
 */
@Factory(binds = [DictionaryRepository::class])
class DefaultDictionaryRepository(
    private val dictionaryApi: DictionaryApi,
    private val dictionaryEntryDao: DictionaryEntryDao,
) : DictionaryRepository, Loggeable {

    override suspend fun getEntriesByUserId(userId: String): Result<List<DictionaryEntry>> = runCatchingResult {
        dictionaryEntryDao.getByUserId(userId).map { it.toDomain() }
    }

    override suspend fun addEntry(entry: DictionaryEntry): Result<Unit> = runCatchingResult {
        dictionaryApi.addEntry(entry.toData())
        dictionaryEntryDao.upsert(entry.toEntity())
    }

    override suspend fun updateEntry(entry: DictionaryEntry): Result<Unit> = runCatchingResult {
        dictionaryApi.updateEntry(entry.toData())
        dictionaryEntryDao.upsert(entry.toEntity())
    }

    override suspend fun deleteEntry(id: String): Result<Unit> = runCatchingResult {
        dictionaryApi.deleteEntry(id)
        dictionaryEntryDao.deleteById(id)
    }

    override suspend fun toggleEntry(id: String, isEnabled: Boolean): Result<Unit> = runCatchingResult {
        dictionaryApi.toggleEntry(id, isEnabled)
        dictionaryEntryDao.updateEnabled(id, isEnabled)
    }

    override suspend fun syncEntries(userId: String): Result<Unit> = runCatchingResult {
        // Fetched before anything local is touched, so a failed fetch keeps the local copy.
        val remote = dictionaryApi.getEntriesByUserId(userId)
        dictionaryEntryDao.deleteByUserId(userId)
        dictionaryEntryDao.upsertAll(remote.map { it.toEntity() })
        info { "Dictionary synced: ${remote.size} entries" }
    }

    private inline fun <T> runCatchingResult(block: () -> T): Result<T> = try {
        Result.Success(block())
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (throwable: Throwable) {
        warn(throwable) { "Dictionary operation failed" }
        Result.Failure(throwable.toAppError())
    }
}
