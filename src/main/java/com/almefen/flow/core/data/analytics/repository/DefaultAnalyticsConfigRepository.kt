/*
 * Reads and writes analytics config values through the DAO, wrapping every call in a Result. A
 * missing key and a storage failure stay distinct: the first is Success(null), the second is
 * Failure. Each write stamps the current time.
 */
package com.almefen.flow.core.data.analytics.repository

import com.almefen.flow.core.data.database.dao.AnalyticsConfigDao
import com.almefen.flow.core.data.database.entity.AnalyticsConfigEntity
import com.almefen.flow.core.domain.analytics.repository.AnalyticsConfigRepository
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.rethrowIfCancellation
import com.almefen.flow.core.domain.values.toAppError
import org.koin.core.annotation.Factory

@Factory(binds = [AnalyticsConfigRepository::class])
class DefaultAnalyticsConfigRepository(
    private val analyticsConfigDao: AnalyticsConfigDao,
) : AnalyticsConfigRepository {
    /**
     * Success(null) when no row has the key; Failure only when the DAO call throws.
     */
    override suspend fun getValue(key: String): Result<String?> = catching {
        analyticsConfigDao.getByKey(key)?.configValue
    }

    override suspend fun setValue(key: String, value: String): Result<Unit> = catching {
        // Inserts or replaces the row for the key, with updatedAt set to now.
        analyticsConfigDao.upsert(AnalyticsConfigEntity(configKey = key, configValue = value, updatedAt = currentTimeMillis()))
    }

    /**
     * Cancellation is rethrown so a cancelled coroutine stays cancelled. Every other Throwable,
     * Errors included, is returned as a Failure instead of propagating.
     */
    private inline fun <T> catching(block: () -> T): Result<T> =
        try {
            Result.Success(block())
        } catch (throwable: Throwable) {
            throwable.rethrowIfCancellation()
            Result.Failure(throwable.toAppError())
        }
}
