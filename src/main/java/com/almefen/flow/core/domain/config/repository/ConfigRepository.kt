package com.almefen.flow.core.domain.config.repository

import com.almefen.flow.core.domain.config.entity.EnvConfig
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.values.Result

/** The per-user settings kept on this machine, and the build's own configuration. */
interface ConfigRepository {
    /** The stored config of [userId], or the defaults when none is stored yet. */
    suspend fun getLocalConfig(userId: String): Result<LocalConfig>

    suspend fun saveLocalConfig(config: LocalConfig): Result<Unit>

    /**
     * Unlike the local config, this takes no user and neither suspends nor returns a Result.
     */
    fun getEnvConfig(): EnvConfig
}
