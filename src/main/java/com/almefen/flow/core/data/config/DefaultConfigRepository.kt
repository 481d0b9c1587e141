/*
 * Reads and writes the per-user local config through its DAO, wrapping failures into Result, and
 * builds the environment config from the app version and the platform.
 */
package com.almefen.flow.core.data.config

import com.almefen.flow.core.data.database.dao.LocalConfigDao
import com.almefen.flow.core.domain.config.entity.EnvConfig
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.rethrowIfCancellation
import com.almefen.flow.core.domain.values.toAppError
import org.koin.core.annotation.Factory

/**
 * Local config in the local_config table, one row per user. The app version is the setting
 * [APP_VERSION_PROPERTY] if given, else the jar's Implementation-Version, else [DEFAULT_APP_VERSION].
 */
@Factory(binds = [ConfigRepository::class])
class DefaultConfigRepository(
    private val localConfigDao: LocalConfigDao,
    private val platformProvider: PlatformProvider,
) : ConfigRepository {
    override suspend fun getLocalConfig(userId: String): Result<LocalConfig> = catching {
        // With no stored row, defaults for the user are returned but not saved.
        localConfigDao.getConfig(userId)?.toDomain() ?: LocalConfig(userId = userId)
    }

    override suspend fun saveLocalConfig(config: LocalConfig): Result<Unit> = catching {
        // Upsert, so the first save inserts the row and later saves replace it.
        localConfigDao.upsert(config.toEntity())
    }

    override fun getEnvConfig(): EnvConfig =
        EnvConfig(appVersion = appVersion(), platform = platformProvider.getPlatformType())

    private inline fun <T> catching(block: () -> T): Result<T> =
        try {
            Result.Success(block())
        } catch (throwable: Throwable) {
            throwable.rethrowIfCancellation()
            Result.Failure(throwable.toAppError())
        }

    companion object {
        const val APP_VERSION_PROPERTY = "flow.appVersion"
        const val DEFAULT_APP_VERSION = "1.0.0"

        /**
         * Example: started with -Dflow.appVersion=2.3.0, that string wins; otherwise the manifest
         * version of the jar holding this class is used, and when the package or its version is
         * absent, the default.
         */
        fun appVersion(): String =
            System.getProperty(APP_VERSION_PROPERTY)
                ?: DefaultConfigRepository::class.java.`package`?.implementationVersion
                ?: DEFAULT_APP_VERSION
    }
}
