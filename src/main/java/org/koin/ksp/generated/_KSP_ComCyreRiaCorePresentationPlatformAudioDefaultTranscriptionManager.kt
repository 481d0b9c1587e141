/*
 * Declares Koin metadata for DefaultTranscriptionManager: the module it belongs to, its four
 * constructor dependencies and the two types it is bound to. The empty class exists only to carry
 * the annotation.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Binding to both TranscriptionManager and TranscriptionEvents lets either type resolve to this
 * same definition.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.audio.DefaultTranscriptionManager", moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule", dependencies = ["streamTranscriptionManager:com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager", "enhanceTranscriptionUseCase:com.almefen.flow.core.domain.audio.usecase.EnhanceTranscriptionUseCase", "finalizeTranscriptionUseCase:com.almefen.flow.core.domain.audio.usecase.FinalizeTranscriptionUseCase", "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"], binds = ["com.almefen.flow.core.presentation.platform.audio.TranscriptionManager", "com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents"])
class _KSP_ComCyreRiaCorePresentationPlatformAudioDefaultTranscriptionManager
