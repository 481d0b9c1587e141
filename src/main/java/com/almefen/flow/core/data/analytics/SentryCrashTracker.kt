/*
 * Reports application errors to Sentry, configured once when the single instance is created. The
 * DSN comes from a setting, and the release and environment come from the env config. Each
 * reported error first sets the current user, then sends an exception.
 */
package com.almefen.flow.core.data.analytics

import com.almefen.flow.core.data.di.DataModule
import com.almefen.flow.core.domain.analytics.CrashTracker
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.values.AppError
import io.sentry.Sentry
import io.sentry.protocol.User
import org.koin.core.annotation.Single

/**
 * Crash reports through Sentry. The DSN is the setting [SENTRY_DSN]; unset, Sentry stays disabled
 * and the calls do nothing.
 */
@Single(binds = [CrashTracker::class])
class SentryCrashTracker(
    private val configRepository: ConfigRepository,
) : CrashTracker {
    /**
     * Runs at construction, so Sentry is set up before the first recordError call on this
     * instance.
     */
    init {
        Sentry.init { options ->
            options.dsn = DataModule.setting(SENTRY_DSN, "")
            options.release = configRepository.getEnvConfig().appVersion
            options.environment = configRepository.getEnvConfig().platform.value
        }
    }

    override fun recordError(error: AppError, userId: String?) {
        // Set on every report; a null userId clears the user attached to later events.
        Sentry.setUser(userId?.let { id -> User().apply { this.id = id } })
        // Sentry is always given a Throwable. An error without one is wrapped with its message, or
        // with its toString when it has no message.
        val throwable = error.throwable ?: IllegalStateException(error.message ?: error.toString())
        Sentry.captureException(throwable)
    }

    companion object {
        const val SENTRY_DSN = "flow.sentry.dsn"
    }
}
