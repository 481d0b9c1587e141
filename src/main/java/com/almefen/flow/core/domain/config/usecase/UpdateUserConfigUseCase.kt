/*
 * Rewrites the profile row's settings from a transformed user config. The resolved config and the
 * raw user row are both read and zipped into a pair. The row is then copied with the new settings,
 * so fields outside the config, such as id, email and meetingRecordingLimit, stay as read.
 */
package com.almefen.flow.core.domain.config.usecase

import com.almefen.flow.core.domain.auth.repositories.UserRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserUseCase
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.config.events.ConfigUpdatedEvent
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.onSuccess
import com.almefen.flow.core.domain.values.zip
import org.koin.core.annotation.Factory

/**
 * Applies [transform] to the current user config and writes the result onto the user's profile
 * row; listeners are told after a successful write.
 */
@Factory
class UpdateUserConfigUseCase(
    private val getUserConfigUseCase: GetUserConfigUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val userRepository: UserRepository,
    private val eventDispatcher: EventDispatcher,
) {
    /**
     * getUserUseCase runs here and also inside GetUserConfigUseCase. A failure of either ends the
     * chain before transform runs.
     */
    suspend operator fun invoke(transform: (UserConfig) -> UserConfig): Result<Unit> =
        getUserConfigUseCase().zip(getUserUseCase())
            .flatMap { (config, user) ->
                val updated = transform(config)
                // Languages are written back as codes taken from the resolved config, so a stored
                // code with no known language is dropped. For example, languages [en, xx] with xx
                // unknown are saved as [en], and an unknown target language is saved as null.
                userRepository.updateUser(
                    user.copy(
                        languages = updated.languages.map { it.code },
                        autoDetect = updated.autoDetect,
                        translationTargetLanguage = updated.translationTargetLanguage?.code,
                        interactionSounds = updated.interactionSounds,
                        privacyMode = updated.privacyMode,
                    ),
                )
            }
            .onSuccess { eventDispatcher.emit(ConfigUpdatedEvent.UserConfig) }
}
