/*
 * Registers Koin definitions that all delegate to one shared PresentationProvidersModule instance:
 * a singleton audio recording session, a per-resolution auth provider resolver, and two singleton
 * operation mode switchers told apart by name qualifiers.
 */
package org.koin.ksp.generated

import com.almefen.flow.core.presentation.di.PresentationProvidersModule
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

public val com_almefen_flow_core_presentation_di_PresentationProvidersModule : Module
		get() = module {
	val moduleInstance = PresentationProvidersModule()
	single<com.almefen.flow.core.domain.audio.service.AudioRecordingSession> {
			 moduleInstance.audioRecordingSession(get(), get(), get())
	}.bind(com.almefen.flow.core.domain.audio.service.AudioRecordingSession::class)
	// factory builds a new resolver on each resolution and passes it getAll(), a list of every
	// definition of the parameter's type.
	factory<com.almefen.flow.core.domain.auth.providers.AuthProviderResolver> {
			 moduleInstance.authProviderResolver(getAll())
	}.bind(com.almefen.flow.core.domain.auth.providers.AuthProviderResolver::class)
	single<com.almefen.flow.core.domain.mode.OperationModeSwitcher>(named("com.almefen.flow.core.presentation.di.RecordingTriggerModeSwitcher")) {
			 moduleInstance.recordingTriggerModeSwitcher()
	}.bind(com.almefen.flow.core.domain.mode.OperationModeSwitcher::class)
	single<com.almefen.flow.core.domain.mode.OperationModeSwitcher>(named("com.almefen.flow.core.presentation.di.TranscriptionModeSwitcher")) {
			 moduleInstance.transcriptionModeSwitcher()
	}.bind(com.almefen.flow.core.domain.mode.OperationModeSwitcher::class)
}
/**
 * Each read rebuilds the Module through the getter above, and the receiver itself is not used.
 */
public val PresentationProvidersModule.module : Module get() = com_almefen_flow_core_presentation_di_PresentationProvidersModule
